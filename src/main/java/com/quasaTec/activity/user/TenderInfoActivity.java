/*
 * Shows the details of one investment record. The tender_id from the context data is parsed to an
 * int and sent to the tender-detail API. The success callback fills every text view and keeps the
 * result map. The GPS button reads gps_info from that kept map, so clicks do nothing until the
 * callback has run.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.data.periodConverter;

import java.util.HashMap;
import java.util.Map;

public class TenderInfoActivity extends P2pActivity {

	/**
	 * Stays null until the detail request succeeds, and the GPS click handler checks for that.
	 */
	Map<String,Object> content_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_info);
		setTit("投资记录");	
		
		String id=getTool().getContextData().get("tender_id").toString();
		// Integer.parseInt throws NumberFormatException if tender_id is not a decimal integer.
		int id_i=Integer.parseInt(id);
		
		WebApi.getInstance(this).borrow_tenderdetail(id_i,
				new ApiResult.loginApiResult(){

					@Override
					public void onSuccess(Map<String, Object> content) {
						content_=content;
						getTool().setText(R.id.text_borrow_name, content.get("borrow_name").toString());
						// A percent sign is appended to the rate, e.g. 12 shows as 12%.
						getTool().setText(R.id.text_borrow_apr, content.get("borrow_apr").toString()+"%");
						getTool().setText(R.id.text_loan_period,periodConverter.converter(content.get("loan_period")).toString());
						getTool().setText(R.id.text_tender_time, content.get("tender_time").toString());
						getTool().setText(R.id.text_interest_money, content.get("interest_money").toString());
						getTool().setText(R.id.text_tender_money, content.get("tender_money").toString());
						getTool().setText(R.id.text_interest_begin_time, content.get("interest_begin_time").toString());
						getTool().setText(R.id.text_end_time, content.get("end_time").toString());
						getTool().setText(R.id.text_repayment_style, content.get("repayment_style").toString());
					}

					// A not-logged-in result leaves all fields unfilled.
					@Override
					public void onNotlogin() {	}
		});
		
		findViewById(R.id.but_gps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(content_!=null){
					// A gps_info of fewer than 5 characters counts as absent, e.g. a 4-character
					// value shows the no-GPS message. A longer value is passed on as the url for
					// WebGpsActivity.
					if(content_.get("gps_info").toString().length()<5){
						Mess.show("没有GPS信息");
					}else{
						Map<String,Object> data=new HashMap<String, Object>();
						data.put("url", content_.get("gps_info").toString());
						getTool().startActivity(WebGpsActivity.class,data);
					}
				}
			}
		});
	}
}

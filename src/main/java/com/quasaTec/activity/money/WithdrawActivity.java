/*
 * Withdrawal form that shows the current user's balance from the home info map, lets a button copy
 * it into the amount field, and sends a parsed amount to the web API. Any result closes the
 * screen.
 */
package com.quasaTec.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;

import java.util.Map;

public class WithdrawActivity extends P2pActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		init();
	}
	
	Map<String, Object> data_;
	public void init(){
		setTit("提现");
		// Kept in a field so the fill-balance button reuses the same snapshot; the map must
		// contain balance.
		data_ = p2pApp.getApp().getCurrentUser().getHomeInfo();

		getTool().setText(R.id.text_money,
				data_.get("balance").toString());
		getTool().setClick(R.id.but_ok);
		
		getTool().setClick(R.id.but_set_money);
	}
	
	public void onClick(View v) {
		if(v.getId() == R.id.but_set_money){
			getTool().setText(R.id.edit_money,
					data_.get("balance").toString());
		}
		else if(v.getId() == R.id.but_ok){
			String text = getTool().getText(R.id.edit_money);
			// A failed parse, such as empty text, shows a message and returns without sending a
			// request.
			double money = 0.0;
			try{
				money = Double.parseDouble(text);
			}
			catch(Exception e){
				Mess.show("请填正确金额");
				return;
			}
			WebApi.getInstance(this).account_withdraw(money,this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
	 
}

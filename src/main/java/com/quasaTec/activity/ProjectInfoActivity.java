/*
 * Shows one borrow project's details from the map passed in by the caller, plus a list of its
 * latest tenders, and lets the user invest or open detail pages. onCreate runs init, which fills
 * the summary views from that map and requests the project detail, then init_list, which binds the
 * tender list. The detail reply arrives later and is stored in project_data_, so the detail
 * buttons in onClick do nothing until it is there. onClick also switches between the two tabs, and
 * investing requires a logged-in user.
 */
package com.quasaTec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.activity.user.LoginActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.float2intConverter;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.data.phoneConverter;
import com.quasaTec.data.timeConverter;
import com.quasaTec.widget.RoundProgressBarWidthNumber;

import java.util.HashMap;
import java.util.Map;

public class ProjectInfoActivity extends P2pActivity {

	/**
	 * data_ is the map passed in by the caller and later forwarded to InvestActivity;
	 * project_data_ stays null until the borrow_detail reply arrives.
	 */
	Map<String, Object> data_, project_data_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_info);
		init();
		init_list();
	}

	public void init() {
		// The guide overlay is shown only while the guide data says the borrow guide has not been
		// seen; tapping its OK button hides it and marks it seen, so later visits skip it.
		if(!MainActivity.getGuideData().isBorrow()){
			getTool().setVisibility(R.id.layout_guide, View.VISIBLE);
			this.findViewById(R.id.but_guide_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getTool().setVisibility(R.id.layout_guide, View.GONE);
					MainActivity.getGuideData().setBorrow();
				}
			});
		}else{
			getTool().setVisibility(R.id.layout_guide, View.GONE);
		}
		// These are the ids that onClick handles.
		getTool().setClick(R.id.but_ok);
		getTool().setClick(R.id.but_project);
		getTool().setClick(R.id.but_project_list);
		getTool().setClick(R.id.but_other);
		getTool().setClick(R.id.but_content_fx);
		getTool().setClick(R.id.but_safe);
		getTool().setClick(R.id.but_company_info);
		data_ = getTool().getContextData();
		// Every key read below must be present in the map, because toString is called on each
		// value; with no map at all, no view is filled in and no request is made.
		if (data_ != null) {
			setTit(data_.get("borrow_name").toString());
			int id = Integer.parseInt(data_.get("id").toString());
			// The request is asynchronous: the summary below is filled from the passed map right
			// away, while the repayment style, project_data_ and invest_maxmum are set only on
			// success.
			WebApi.getInstance(this).borrow_detail(id,
					new ApiResult.oneApiResult() {
						@Override
						public void onSuccess(Map<String, Object> data) {
							getTool().setText(R.id.text_style, "还款方式:"+data.get("repayment_style").toString());
							project_data_ = data;
							// Copying invest_maxmum into data_ makes it travel with the map that
							// but_ok passes to InvestActivity; a tap before the reply arrives
							// passes the map without it.
							data_.put("invest_maxmum", data.get("invest_maxmum").toString());
						}
					});
			getTool().setText(R.id.text_loan_amount,
					data_.get("loan_amount").toString());
			getTool().setText(R.id.text_loan_period,
					data_.get("loan_period").toString());
			getTool().setText(R.id.text_invest_minimum,
					data_.get("invest_minimum").toString() + "元");
			getTool().setText(R.id.text_invest_balance,
					data_.get("invest_balance").toString());
			getTool().setText(R.id.text_tender_user,
					data_.get("tender_user").toString());
			getTool().setText(R.id.text_apr, data_.get("apr").toString());
			getTool().setText(R.id.text_invent_percent,
					float2intConverter.intConverter(data_.get("invent_percent").toString())
							+ "%");
			// The button label repeats loan_period, e.g. a loan_period of "30" gives 立即投资(剩余30).
			getTool().setText(R.id.but_ok,
					"立即投资(剩余"+data_.get("loan_period").toString()+")");

			// The round progress bar gets the same integer percent both as its progress value and
			// as its centre text, plus the operate value.
			RoundProgressBarWidthNumber progress_bar = (RoundProgressBarWidthNumber) findViewById(R.id.progress_invent_percent);
			progress_bar.setProgress(float2intConverter.intConverter(data_.get("invent_percent")));
			progress_bar.setOp(data_.get("operate").toString());
			progress_bar.setText(float2intConverter.intConverter(data_.get("invent_percent")) + "%");
		}
	}

	public void init_list() {
		bclListView list = (bclListView) findViewById(R.id.list_view_project);
		list.setMeasure(true);
		// Paging and pull-to-refresh are turned off, so the list shows only what the single
		// Refresh below loads.
		list.setLoadMoreEnable(false);
		list.setPullRefreshEnable(false);

		p2pDataPacket data_pack = WebApi.getInstance(this).borrow_latesttender();

		p2pDataAdapter adapter = new p2pDataAdapter(this,
				R.layout.item_borrow_latesttender);
		// Each row passes username through phoneConverter, addtime through timeConverter, and puts
		// money into the %s元 pattern, e.g. 500 becomes 500元.
		adapter.setBinding(new Binding(R.id.text_username, "username",
				new phoneConverter()));
		adapter.setBinding(new Binding(R.id.text_addtime, "addtime",
				new timeConverter()));
		adapter.setBinding(new Binding(R.id.text_money, "money", "%s元"));
		list.setAdapter(adapter);
		// Attach links the packet to this adapter before Refresh asks for data.
		data_pack.Attach(adapter);
		adapter.Refresh();
	}

	public void onClick(View v) {
		// but_ok is tested with its own if, apart from the else-if chain below; without a
		// logged-in user it opens LoginActivity and returns instead of starting InvestActivity.
		if (v.getId() == R.id.but_ok) {
			if (!p2pApp.getApp().getCurrentUser().isLogin()) {
				getTool().startActivity(LoginActivity.class);
                return;
            }

			getTool().startActivity(InvestActivity.class, data_);
		}
		// The two tabs mirror each other: the chosen tab gets the highlight text colour and
		// indicator background, the other turns grey on white, and only the chosen tab's layout
		// stays visible.
		if (v.getId() == R.id.but_project) {
			findViewById(R.id.text_project).setBackgroundColor(
					Color.parseColor("#f94701"));
			((TextView) findViewById(R.id.but_project)).setTextColor(Color
					.parseColor("#f94701"));
			((TextView) findViewById(R.id.but_project_list)).setTextColor(Color
					.parseColor("#999999"));
			findViewById(R.id.text_project_list).setBackgroundColor(
					Color.parseColor("#FFFFFF"));
			findViewById(R.id.layout_project).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_project_list).setVisibility(View.GONE);
		} else if (v.getId() == R.id.but_project_list) {
			findViewById(R.id.text_project).setBackgroundColor(
					Color.parseColor("#FFFFFF"));
			findViewById(R.id.text_project_list).setBackgroundColor(
					Color.parseColor("#f94701"));
			((TextView) findViewById(R.id.but_project))
					.setTextColor(Color.parseColor("#999999"));
			((TextView) findViewById(R.id.but_project_list))
					.setTextColor(Color.parseColor("#f94701"));
			findViewById(R.id.layout_project).setVisibility(View.GONE);
			findViewById(R.id.layout_project_list).setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.but_company_info) {
			// Detail pages need project_data_, so taps made before the detail reply arrives are
			// ignored.
			if (project_data_ != null) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("content", project_data_.get("content_pic").toString());
				getTool().startActivity(CampaignInfoActivity.class, data);
			}
		} else if (v.getId() == R.id.but_other) {
			if (project_data_ != null) {
				Map<String, Object> data = new HashMap<String, Object>();
				// WebInfoActivity reads the content and tit keys from this map for its page body
				// and title.
				data.put("content", project_data_.get("content").toString());
				data.put("tit", "项目概述");
				getTool().startActivity(WebInfoActivity.class, data);
			}
		} else if (v.getId() == R.id.but_content_fx) {
			if (project_data_ != null) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("content", project_data_.get("content_fx").toString());
				data.put("tit", "风控措施");
				getTool().startActivity(WebInfoActivity.class, data);
			}
		} else if (v.getId() == R.id.but_safe) {
			getTool().startActivity(SafeActivity.class);
		}
	}
}

/*
 * Shows the account summary and opens the account screens; the layout depends on p2pApp's
 * isMenuKey flag. init fetches the balance and the two interest totals through account_home. It
 * runs both on resume and whenever the pager makes this page visible. It returns at once until the
 * view exists and a user is signed in. onClick maps nine button ids to activities.
 */
package com.quasaTec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasaTec.R;
import com.quasaTec.activity.MoneyActivity;
import com.quasaTec.activity.RewardListActivity;
import com.quasaTec.activity.core.P2pFragment;
import com.quasaTec.activity.money.RechargeActivity;
import com.quasaTec.activity.money.WithdrawActivity;
import com.quasaTec.activity.user.HomeInfoObtainActivity;
import com.quasaTec.activity.user.HomeInfoWaitActivity;
import com.quasaTec.activity.user.MessageActivity;
import com.quasaTec.activity.user.TenderListActivity;
import com.quasaTec.activity.user.UserActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;

import java.util.Map;

/**
 * The signed-in user's account page (tab 2).
 */
public class MyFragment extends P2pFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if(p2pApp.getApp().isMenuKey())
			view=inflater.inflate(R.layout.fragment_my_menu_key, container, false);
		else
			view=inflater.inflate(R.layout.fragment_my, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTit("我的账户");

		getTool().setClick(R.id.but_user);
		getTool().setClick(R.id.but_info_wait);
		getTool().setClick(R.id.but_info_obtain);
		getTool().setClick(R.id.but_recharge);
		getTool().setClick(R.id.but_withdraw);
		getTool().setClick(R.id.but_record);
		getTool().setClick(R.id.but_money);
		getTool().setClick(R.id.but_reward_list);
		getTool().setClick(R.id.but_message);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes a balance changed on another screen show when the user
		// comes back.
		init();
	}

	// The pager calls this with true for the page it shows.
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Becoming the visible pager page reloads as well; pages that are hidden send no request.
		if(menuVisible)
			init();
	}

	public void init(){
		// Before the view exists, onResume does it.
		if(getView()==null||!p2pApp.getApp().getCurrentUser().isLogin())
			return;
		WebApi.getInstance(getActivity()).account_home(new ApiResult.loginApiResult(){
			@Override
			public void onSuccess(Map<String, Object> content) {
				// The answer may come after the screen has closed.
				if(getView()==null)
					return;
				// String.valueOf turns a missing key into the text "null" instead of throwing.
				getTool().setText(R.id.text_balance, String.valueOf(content.get("balance")));
				getTool().setText(R.id.text_wait_interest_total, String.valueOf(content.get("wait_interest_total")));
				getTool().setText(R.id.text_obtain_interest_total, String.valueOf(content.get("obtain_interest_total")));
			}

			// The empty override replaces the base class's not-signed-in handling with nothing for
			// this refresh.
			@Override
			public void onNotlogin() {
			}
		});
	}

	/**
	 * Both earnings screens receive the home-info map held by the current user as their data.
	 */
	public void onClick(View view){
		if(view.getId()==R.id.but_user)
			getTool().startActivity(UserActivity.class);
		else if(view.getId()==R.id.but_info_wait)
			getTool().startActivity(HomeInfoWaitActivity.class, p2pApp.getApp().getCurrentUser().getHomeInfo());
		else if(view.getId()==R.id.but_info_obtain)
			getTool().startActivity(HomeInfoObtainActivity.class, p2pApp.getApp().getCurrentUser().getHomeInfo());
		else if(view.getId()==R.id.but_recharge)
			getTool().startActivity(RechargeActivity.class);
		else if(view.getId()==R.id.but_withdraw)
			getTool().startActivity(WithdrawActivity.class);
		else if(view.getId()==R.id.but_record)
			getTool().startActivity(TenderListActivity.class);
		else if(view.getId()==R.id.but_money)
			getTool().startActivity(MoneyActivity.class);
		else if(view.getId()==R.id.but_reward_list)
			getTool().startActivity(RewardListActivity.class);
		else if(view.getId()==R.id.but_message)
			getTool().startActivity(MessageActivity.class);
	}
}

/*
 * Shows a two-step form, phone number first and then password, by toggling two layouts within one
 * screen. init registers the back and next buttons and starts on the phone step; next switches to
 * the password step with its own title, and back finishes the activity from either step.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class ShareActivity extends P2pActivity {
	TextView text_tit_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
	}
	public void init(){
		getTool().setClick(R.id.but_back);
		getTool().setClick(R.id.but_next);
		text_tit_ = (TextView) findViewById(R.id.text_tit);
		state_phone();
	}
	public void state_phone(){
		setTit("填写手机号码");
		findViewById(R.id.layout_phone).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_pass).setVisibility(View.GONE);
	}
	public void state_pass(){
		setTit("填写登录密码");
		findViewById(R.id.layout_phone).setVisibility(View.GONE);
		findViewById(R.id.layout_pass).setVisibility(View.VISIBLE);
	}
	public void onClick(View view) {
		if (view.getId() == R.id.but_back) {
			finish();
		}
		if (view.getId() == R.id.but_next) {
			state_pass();
		}
	}
}

/*
 * Bank card binding screen that shows the web view layout with its title, at once asks the web API
 * to start binding, and closes itself once any result comes back.
 */
package com.quasaTec.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;

public class UserBankActivity extends P2pActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		setTit("银行卡绑定");

		WebApi.getInstance(this).user_bank_binding(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
	
	public void onClickRealName(View v){
		
	}
	
	 
}

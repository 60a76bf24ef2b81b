/*
 * Real-name verification form that sends the entered name and id number to the web API when OK is
 * tapped, and closes when a result comes back.
 */
package com.quasaTec.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;

public class RealNameActivity extends P2pActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname);
		setTit("实名认证");
		
		// The handler is given by name and must match onClickRealName below.
		getTool().setClick(R.id.but_ok,"onClickRealName");
	}
	
	public void onClickRealName(View v){
		WebApi.getInstance(this).user_realname(
				getTool().getText(R.id.edit_name),
				getTool().getText(R.id.edit_id),
				this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result returned to this screen closes it, whatever its codes.
		finish();
	}
	 
}

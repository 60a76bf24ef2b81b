/*
 * Recharge form that parses the typed amount and passes it to the web API, showing a message
 * instead when the text is not a number. Any returned result closes the screen.
 */
package com.quasaTec.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;

public class RechargeActivity extends P2pActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		init();
	}
	

	public void init(){
		setTit("充值");
		getTool().setClick(R.id.but_ok);
	}
	
	public void onClick(View v) {
		double money;
		try{
			// Empty or non-numeric text such as "12a" throws and stops here; "0" or "-5" parse and
			// are passed on as they are.
			money = Double.parseDouble(getTool().getText(R.id.edit_money));
		}
		catch(NumberFormatException e){
			Mess.show("请填正确金额");
			return;
		}
		WebApi.getInstance(this).account_recharge(money,this);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
	 
}

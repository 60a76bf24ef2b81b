/*
 * Help menu screen: onCreate sets the layout and title and registers five buttons for clicks, and
 * onClick maps each button id to its help topic screen.
 */
package com.quasaTec.activity.help;

import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class HelpActivity extends P2pActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTit("帮助中心");
		
		// onClick only handles ids registered here, so a button left out never reaches its branch.
		getTool().setClick(R.id.but_register);
		getTool().setClick(R.id.but_auth);
		getTool().setClick(R.id.but_recharge);
		getTool().setClick(R.id.but_invest);
		getTool().setClick(R.id.but_common);
	}
	
	public void onClick(View v) {
		
		// Each branch opens one topic screen; a click from any other view does nothing.
		if (v.getId() == R.id.but_register) {
			
			getTool().startActivity(HelpRegisterActivity.class);
		}
		else if (v.getId() == R.id.but_auth) {
			
			getTool().startActivity(HelpAuthActivity.class);
		}
		else if (v.getId() == R.id.but_recharge ) {
			
			// The recharge button opens the cash help screen.
			getTool().startActivity(HelpCashActivity.class);
		}
		else if (v.getId() == R.id.but_invest) {
			getTool().startActivity(HelpInvestActivity.class);
		}
		else if (v.getId() == R.id.but_common) {
			getTool().startActivity(HelpCommonActivity.class);
		}
	}
	
 
}

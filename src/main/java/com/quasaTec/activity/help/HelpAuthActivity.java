/*
 * Static help page for the auth topic that sets its layout and title, with the back button handled
 * by the base class.
 */
package com.quasaTec.activity.help;

import android.os.Bundle;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class HelpAuthActivity extends P2pActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_auth);
		setTit("认证");
		
	}
	 
}

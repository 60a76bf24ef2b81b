/*
 * Campaign screen titled 活动 with two buttons that open the two promotion screens. but_banner1
 * launches BannerActivity and but_banner2 launches Banner1Activity, each through the tool's
 * startActivity with no extra data.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class CampaignActivity extends P2pActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign);
		
		setTit("活动");


		findViewById(R.id.but_banner1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTool().startActivity(BannerActivity.class);
			}
		});
		
		findViewById(R.id.but_banner2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTool().startActivity(Banner1Activity.class);
			}
		});
	}	   
	
}

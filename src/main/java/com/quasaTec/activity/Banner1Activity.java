/*
 * Screen that shows the activity_banner1 layout under the title 推广. It reads no data and sets no
 * listeners, so everything it shows comes from the layout; CampaignActivity opens it from
 * but_banner2.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.Dralalia.fragment.bclFragmentPagerAdapter;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class Banner1Activity extends P2pActivity {
	
	
		bclFragmentPagerAdapter PagerAdapter_;
		ViewPager pager_;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner1);
		
		setTit("推广");
	}	   
	
}

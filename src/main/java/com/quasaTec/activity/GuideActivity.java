/*
 * Timed splash screen. One second after onCreate, load hides guide_image and schedules end three
 * seconds later, and end finishes the activity, so the screen closes about four seconds after it
 * opens. Both tasks are posted through the one Handler, h_, which is created together with the
 * activity.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.Dralalia.activity.BaseActivity;
import com.Dralalia.fragment.bclFragmentPagerAdapter;
import com.quasaTec.R;

public class GuideActivity extends BaseActivity {
	
	Handler h_ = new Handler();
	
	bclFragmentPagerAdapter PagerAdapter_;
	ViewPager pager_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
        h_.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				load();
			}
		}, 1000);
	}

	
	public void load(){
		ImageView image = (ImageView)findViewById(R.id.guide_image);
		image.setVisibility(View.GONE);
		
        h_.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				end();
			}
		}, 3000);
	}
	
	public void end(){

		finish();
	}
}

/*
 * First-run slideshow, which MainActivity starts while GuideData has no boot mark. init fills the
 * slide view with three boot pictures and registers this activity as its page listener. When the
 * third page is selected, onPageSelected posts a task with a 200 ms delay that reveals the OK
 * button, and pressing that button finishes the screen.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.Dralalia.activity.BaseActivity;
import com.Dralalia.fragment.bclFragmentPagerAdapter;
import com.Dralalia.widget.bclSlideView;
import com.quasaTec.R;

public class BootActivity extends BaseActivity implements bclSlideView.Listener{
	
	
	 bclSlideView slide_view_;
	 Button but_;
	 
	 bclFragmentPagerAdapter PagerAdapter_;
	 ViewPager pager_;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);

		init();
	}
	
	public void init(){
		slide_view_ = (bclSlideView)findViewById(R.id.slide_view);
		but_ = (Button)findViewById(R.id.but_ok);
		
		int pics[] = {R.drawable.boot1,R.drawable.boot2,R.drawable.boot3};
		// Index 2 in pics is the last page, the one onPageSelected checks for, so adding or
		// removing a picture means changing that check too.
		slide_view_.Create(pics,-10);
		slide_view_.setonPageSelected(this);
		but_.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onPageSelected(int position) {
		// on the last page, show the button after a short delay
		if(position == 2){
			Handler h = new Handler();
			h.postDelayed(new Runnable() {				
				@Override
				public void run() {
					but_.setVisibility(View.VISIBLE);
				}
			},200);
		}
	}
	
}

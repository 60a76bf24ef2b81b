/*
 * Home shell with a four-page ViewPager (home, list, my, more) and a bottom menu of four
 * image-and-text pairs. onCreate builds the pager in init, stores itself for getThis and loads the
 * shared GuideData. It then starts BootActivity on first run, marking the boot as done, or
 * GuideActivity on later runs. It also shows the home guide overlay until its OK button records
 * setHome. onClickMenu greys all four menu items, switches the page and highlights the chosen
 * item; goHome does the same for page 0. The my page opens only for a logged-in user.
 */
package com.quasaTec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Dralalia.activity.BaseActivity;
import com.Dralalia.fragment.bclFragmentPagerAdapter;
import com.quasaTec.R;
import com.quasaTec.activity.user.LoginActivity;
import com.quasaTec.core.GuideData;
import com.quasaTec.core.p2pApp;
import com.quasaTec.fragment.HomeFragment;
import com.quasaTec.fragment.ListFragment;
import com.quasaTec.fragment.MoreFragment;
import com.quasaTec.fragment.MyFragment;

public class MainActivity extends BaseActivity {

	/**
	 * Each onCreate assigns this field, so getThis returns the most recently created instance, or
	 * null before the first onCreate.
	 */
	static MainActivity this_;
	
    /**
     * Static, so every instance and every caller of getGuideData shares one GuideData; onCreate
     * calls init on it before reading isBoot and isHome.
     */
    static GuideData guide_data_ = new GuideData();
   
    bclFragmentPagerAdapter PagerAdapter_;
    ViewPager pager_;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		init();


		this_ = this;
		
		getGuideData().init(this);

        

		// setBoot is recorded right after BootActivity starts, so later runs open GuideActivity
		// instead.
		if(!guide_data_.isBoot()){
			getTool().startActivity(BootActivity.class);
			guide_data_.setBoot();
		}
		else
			getTool().startActivity(GuideActivity.class);

		
        if(!getGuideData().isHome()){
        	getTool().setVisibility(R.id.layout_guide, View.VISIBLE);
			findViewById(R.id.but_guide_ok).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getTool().setVisibility(R.id.layout_guide1, View.GONE);
					guide_data_.setHome();
				}
			});
        }
        else
        	getTool().setVisibility(R.id.layout_guide1, View.GONE);
	}
	
	public static GuideData getGuideData(){
		return guide_data_;
	}
	
	public static MainActivity getThis(){
		return this_;
	}
	
	/**
	 * Repeats the reset-and-highlight steps of onClickMenu for page 0, so any change to the menu
	 * drawables or colours must be made in both places.
	 */
	public void goHome(){
        pager_.setCurrentItem(0);
        
        ImageView image1 = (ImageView)findViewById(R.id.image_home1);
        ImageView image2 = (ImageView)findViewById(R.id.image_home2);
        ImageView image3 = (ImageView)findViewById(R.id.image_home3);
        ImageView image4 = (ImageView)findViewById(R.id.image_home4);
        
         TextView text1 = (TextView)findViewById(R.id.text_home1);
         TextView text2 = (TextView)findViewById(R.id.text_home2);
         TextView text3 = (TextView)findViewById(R.id.text_home3);
         TextView text4 = (TextView)findViewById(R.id.text_home4);

         image1.setImageResource(R.drawable.index12);
        image2.setImageResource(R.drawable.index22);
        image3.setImageResource(R.drawable.index32);
        image4.setImageResource(R.drawable.index42);

        text1.setTextColor(Color.parseColor("#a5a5a5"));
        text2.setTextColor(Color.parseColor("#a5a5a5"));
        text3.setTextColor(Color.parseColor("#a5a5a5"));
        text4.setTextColor(Color.parseColor("#a5a5a5"));
        
       image1.setImageResource(R.drawable.index11);
       text1.setTextColor(Color.parseColor("#f94701"));
		
	}
	
	/**
	 * Each pair uses its indexN2 drawable and #a5a5a5 text when idle, and its indexN1 drawable and
	 * #f94701 text when selected. Everything is reset first, and the matching branch then
	 * highlights one pair.
	 */
	public void onClickMenu(View v){
		ImageView image1 = (ImageView)findViewById(R.id.image_home1);
        ImageView image2 = (ImageView)findViewById(R.id.image_home2);
        ImageView image3 = (ImageView)findViewById(R.id.image_home3);
        ImageView image4 = (ImageView)findViewById(R.id.image_home4);
        
         TextView text1 = (TextView)findViewById(R.id.text_home1);
         TextView text2 = (TextView)findViewById(R.id.text_home2);
         TextView text3 = (TextView)findViewById(R.id.text_home3);
         TextView text4 = (TextView)findViewById(R.id.text_home4);

        image1.setImageResource(R.drawable.index12);
        image2.setImageResource(R.drawable.index22);
        image3.setImageResource(R.drawable.index32);
        image4.setImageResource(R.drawable.index42);

        text1.setTextColor(Color.parseColor("#a5a5a5"));
        text2.setTextColor(Color.parseColor("#a5a5a5"));
        text3.setTextColor(Color.parseColor("#a5a5a5"));
        text4.setTextColor(Color.parseColor("#a5a5a5"));
      
		
		if(v.getId() == R.id.but_home){
			pager_.setCurrentItem(0);
			image1.setImageResource(R.drawable.index11);
			text1.setTextColor(Color.parseColor("#f94701"));
		}
		else if(v.getId() == R.id.but_list){
			pager_.setCurrentItem(1);
			image2.setImageResource(R.drawable.index21);
			text2.setTextColor(Color.parseColor("#f94701"));
		}
		else if(v.getId() == R.id.but_my){
			// Without a login, this opens LoginActivity and selects the list, more or else home tab again.
			if(!p2pApp.getApp().getCurrentUser().isLogin()){
				getTool().startActivity(LoginActivity.class);
				// The reset above has already greyed every item, so this call restores the
				// highlight for the page still shown. For example, with item 3 current, it is
				// called again with but_more. It never reaches this branch a second time, because
				// the button it passes is never but_my.
				onClickMenu(findViewById(pager_.getCurrentItem()==1 ? R.id.but_list : pager_.getCurrentItem()==3 ? R.id.but_more : R.id.but_home));
			}
			else{
				pager_.setCurrentItem(2);
				image3.setImageResource(R.drawable.index31);
				text3.setTextColor(Color.parseColor("#f94701"));
			}

		}
		else if(v.getId() == R.id.but_more){
			pager_.setCurrentItem(3);
			image4.setImageResource(R.drawable.index41);
			text4.setTextColor(Color.parseColor("#f94701"));
		}
	}
	
	/**
	 * The menu buttons are bound by the method name given as a string, and renaming onClickMenu
	 * would not update these strings.
	 */
	public void init(){
		getTool().setClick(R.id.but_home, "onClickMenu");
		getTool().setClick(R.id.but_list, "onClickMenu");
		getTool().setClick(R.id.but_my, "onClickMenu");
		getTool().setClick(R.id.but_more, "onClickMenu");
		
		// The order of put fixes the page indices 0 to 3 that onClickMenu and goHome pass to
		// setCurrentItem.
		PagerAdapter_ = new bclFragmentPagerAdapter(this);
		PagerAdapter_.put(new HomeFragment());
		PagerAdapter_.put(new ListFragment());
		PagerAdapter_.put(new MyFragment());
		PagerAdapter_.put(new MoreFragment());
		
		pager_ = (ViewPager)findViewById(R.id.vp_indexpager);
		pager_.setAdapter(PagerAdapter_);
		// All four pages keep their views: HomeFragment builds its loan pager and banner loop once per view.
		pager_.setOffscreenPageLimit(3);
	}

}

/*
 * Drives the home screen: a three-image banner that rotates every 3 seconds, a pull-to-refresh
 * scroll view, and a pager of up to three latest-tender project pages. onCreateView picks a layout
 * from the menu-key setting and starts the banner loop on h_banner_. onActivityCreated finds the
 * views and calls init. init requests the tenders, and the success callback builds ProjectFragment
 * pages into PagerAdapter_. It also schedules the banner images 500 ms later. onResume shows or
 * hides the login button from the current login state, and onDestroyView clears h_banner_ so the
 * loop stops.
 */
package com.quasaTec.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.Dralalia.fragment.BaseFragment;
import com.Dralalia.fragment.bclFragmentPagerAdapter;
import com.Dralalia.fragment.bclViewPager;
import com.Dralalia.net.WebServer;
import com.Dralalia.widget.bclSlideView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quasaTec.R;
import com.quasaTec.activity.Banner1Activity;
import com.quasaTec.activity.BannerActivity;
import com.quasaTec.activity.core.Mess;
import com.quasaTec.activity.user.LoginActivity;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.periodConverter;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
	bclSlideView slide_view_;
	PullToRefreshScrollView scroll_;
	bclViewPager pager_;
	bclFragmentPagerAdapter PagerAdapter_;
	
	/**
	 * Owns only the banner loop, so clearing it in onDestroyView cancels no other work.
	 */
	Handler h_banner_=new Handler();
	/**
	 * Cycles through 0, 1, 2. Because change_banner increments before posting, the first image
	 * shown after 3 seconds is index 1.
	 */
	int banner_index_=0;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view;
    	if(p2pApp.getApp().isMenuKey())
    		view=inflater.inflate(R.layout.fragment_home_menu_key, container, false);
    	else
    		view=inflater.inflate(R.layout.fragment_home, container, false);
    	
    	// Starts a loop that re-posts itself every 3000 ms on h_banner_, so the banner keeps rotating
    	// without any further call until the view is destroyed.
    	change_banner();
    	return view;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// Passing null removes every pending runnable on h_banner_, which ends the self-reposting
    	// banner loop.
    	h_banner_.removeCallbacksAndMessages(null);
    }
    
    /**
     * The index advances when the runnable is posted, not when it runs: 2 becomes 3 and wraps to
     * 0. Each run then schedules the next step.
     */
    public void change_banner(){
    	banner_index_++;
    	if(banner_index_==3)banner_index_=0;
    	h_banner_.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// slide_view_ is assigned in onActivityCreated, so this depends on that having run
				// within the first 3000 ms.
				slide_view_.change_image(banner_index_);
				change_banner();
			}
		}, 3000);
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // The login button is hidden for a logged-in user and shown otherwise, and this is
        // rechecked on every resume.
        if(p2pApp.getApp().getCurrentUser().isLogin())
        	getTool().setVisibility(R.id.but_login,View.GONE);
        else
        	getTool().setVisibility(R.id.but_login,View.VISIBLE);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	slide_view_=(bclSlideView)getView().findViewById(R.id.slide_view);
    	// The handler is named by string, so it must match the public onClickLogin(View) method
    	// below.
    	getTool().setClick(R.id.but_login, "onClickLogin");
    	
    	scroll_=(PullToRefreshScrollView)getView().findViewById(R.id.ScrollView_pull);
    	scroll_.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull reloads the tenders and rebuilds the banner images. The spinner is
				// stopped in both API callbacks.
				init();
			}
    	});
    	
    	pager_=(bclViewPager)getView().findViewById(R.id.viewPager_project);
    	pager_.setMeasure(true);
    	PagerAdapter_=new bclFragmentPagerAdapter(getActivity());
    	pager_.setAdapter(PagerAdapter_);
    	
    	init();
    }
    
    public void init_pic(){
    	// Three images, which matches the wrap at 3 in change_banner.
    	int[] image={R.drawable.banner1,R.drawable.banner2,R.drawable.banner3};
    	slide_view_.Create(image,
    			10,
    			-1, -1);

    	slide_view_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTool().startActivity(BannerActivity.class);
			}
		});
    	
    	// Only pages 0 and 1 get their own listeners; page 1 opens Banner1Activity instead.
    	slide_view_.getListView().get(0).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTool().startActivity(BannerActivity.class);
			}
		});
    	slide_view_.getListView().get(1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getTool().startActivity(Banner1Activity.class);
			}
		});
    }
    
    
    
    public void init_borrow()
    {
    	// Asks for the 3 latest tenders, which matches the pager's cap of three pages.
    	WebApi.getInstance(getActivity()).borrow_latesttender(3, new ApiResult.baseApiResult(){

			@Override
			public void onSuccess(ApiResult.Info info, Map<String, Object> content) {
				// Ends the pull-to-refresh state whatever the result code is.
				scroll_.onRefreshComplete();
				// Only this code fills the pager. Any other code ends the refresh and shows
				// nothing.
				if (info.code.equals("100000")) {
					JSONArray borrows = (JSONArray)content.get("borrow_list");
					for(int i=0;i<borrows.length();i++)
					{
						JSONObject obj=null;
						try {
							obj = borrows.getJSONObject(i).getJSONObject("borrow_info");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Map<String,Object> map=WebServer.getMapData(obj);
						if(map.containsKey("loan_period"))
						{
							// Replaces the period object with its joined text before
							// ProjectFragment gets the map.
							map.put("loan_period", periodConverter.converter(map.get("loan_period")));
						}
						ProjectFragment frag=new ProjectFragment();
						frag.setdata(map);
						// Pages are appended, not replaced; once the adapter holds 3,
						// further refreshes add none.
						if(PagerAdapter_.getCount()<3)
							PagerAdapter_.put(frag);
					}
					
					pager_.setScanScroll(true);
					// Each time a page is selected, that page's ProjectFragment runs its
					// animation.
					pager_.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			            @Override
			            public void onPageSelected(int position) {
			                ProjectFragment f=(ProjectFragment)PagerAdapter_.getItem(position);
							f.animation();
			            }
			            @Override
			            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			            }
			            @Override
			            public void onPageScrollStateChanged(int state) {

			            }
			        });
					
					PagerAdapter_.notifyDataSetChanged();
					
					// The page already on screen gets no onPageSelected call, so its animation is
					// started here.
					ProjectFragment f=(ProjectFragment)PagerAdapter_.getItem(pager_.getCurrentItem());
					f.animation();
					
				} 
			}

			@Override
			public void onError(String code, String mess) {
				Mess.show(mess);
				scroll_.onRefreshComplete();
			}
    		
    	});
    	
    }
    
    public void init()
    {
    	init_borrow();
    	
    	Handler h=new Handler();
    	// init_pic runs 500 ms after the request is sent, not after it completes.
    	h.postDelayed(new Runnable() {
			@Override
			public void run() {
				init_pic();
			}
		}, 500);
    	
    }
    
    public void onClickLogin(View view)
    {
    	// 跳转登录用户
    	getTool().startActivity(LoginActivity.class);
    }
}

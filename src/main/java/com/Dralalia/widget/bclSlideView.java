/*
 * Builds an image carousel: a ViewPager showing one image per page, overlaid with a row of
 * indicator dots centred at the bottom. A Create overload must run before change_image or
 * setImage, since it builds the page views, the pager and the dots. It then wires page changes to
 * update the dots and notify the optional Listener. String pictures are loaded as URLs into
 * bclImage views, while int pictures are drawable resource ids set on plain ImageViews.
 */
package com.Dralalia.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Dralalia.R;

import java.util.ArrayList;
import java.util.List;

public class bclSlideView extends FrameLayout {

	ViewPager pager_ = null;
	private List<View> views_ = null;
	/**
	 * Set only by the int Create overload; init_view(Context, int) reads it by index.
	 */
	private int[] pics_ = null;
	int select_img_;
	int not_select_img_;
	int margin_;
	private bclImage[] tipsBoxs = null;
	private Listener mListener = null;
	Context context_ = null;
	int cur_page_ = 0;

	public interface Listener {
		public void onPageSelected(int position);
	}

	public bclSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);

		context_ = context;

	}

	/**
	 * May be set before or after Create, because the page callback reads mListener on each change.
	 */
	public void setonPageSelected(Listener l) {
		mListener = l;
	}

	public void Create(String[] pics, int margin) {
		Create(pics, margin, -1, -1);
	}

	public void Create(int[] pics, int margin) {
		Create(pics, margin, -1, -1);
	}

	/**
	 * Passing -1 for either dot image selects the default drawable. The pager is added to this
	 * frame before the dot overlay, so the dots draw above the pages. An empty array gives a pager
	 * with no pages and no dots.
	 */
	public void Create(String[] pics, int margin, int not_select_img,
			int select_img) {
		if (pics == null) {
			return;
		}
		this.select_img_ = select_img;
		this.not_select_img_ = not_select_img;
		if (this.select_img_ == -1) {
			this.select_img_ = R.drawable.dou2;
		}
		if (this.not_select_img_ == -1) {
			this.not_select_img_ = R.drawable.dou1;
		}
		margin_ = dip2px(context_, margin);
		init_view(context_, pics);
		init_pager(context_);
		init_tipsBox(context_, pics.length);
		pager_.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				setImage(position);
				if (mListener != null) {
					mListener.onPageSelected(position);
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	public void Create(int[] pics, int margin, int not_select_img,
			int select_img) {
		if (pics == null) {
			return;
		}
		this.pics_ = pics;
		this.select_img_ = select_img;
		this.not_select_img_ = not_select_img;
		if (this.select_img_ == -1) {
			this.select_img_ = R.drawable.dou2;
		}
		if (this.not_select_img_ == -1) {
			this.not_select_img_ = R.drawable.dou1;
		}
		margin_ = dip2px(context_, margin);
		init_view(context_, pics.length);
		init_pager(context_);
		init_tipsBox(context_, pics.length);
		pager_.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				setImage(position);
				if (mListener != null) {
					mListener.onPageSelected(position);
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Rounds to the nearest pixel. At density 1.5, 10dp gives 10*1.5+0.5 = 15.5, truncated to 15,
	 * and 5dp gives 8.0, so 8.
	 */
	int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	void init_tipsBox(Context context, int num) {
		RelativeLayout relative_layout = new RelativeLayout(context);
		final LinearLayout tipsBox_Layout = new LinearLayout(context);

		FrameLayout.LayoutParams relative_Params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(relative_layout, relative_Params);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Lifts the dot row above the bottom edge by the margin passed to Create, already
		// converted from dp to pixels.
		params.bottomMargin = margin_;
		relative_layout.addView(tipsBox_Layout, params);

		tipsBoxs = new bclImage[num];
		int margin_tips = dip2px(context, 5);
		for (int i = 0; i < tipsBoxs.length; i++) {

			bclImage iv = new bclImage(context);

			tipsBoxs[i] = iv;
			LinearLayout.LayoutParams bpl = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			bpl.leftMargin = margin_tips;
			bpl.rightMargin = margin_tips;
			tipsBox_Layout.addView(iv, bpl);

		}
		// Marks the first dot as selected to match the pager's starting page 0.
		setImage(0);
	}

	/**
	 * Every dot gets the unselected drawable except the one at index. An index outside the range
	 * leaves all dots unselected.
	 */
	void setImage(int index) {
		for (int i = 0; i < tipsBoxs.length; i++) {
			ImageView img = tipsBoxs[i];
			if (i == index) {
				img.setBackgroundResource(select_img_);
			} else {
				img.setBackgroundResource(not_select_img_);
			}
		}
	}

	public void change_image(int index) {
		setImage(index);
		// When the page actually changes, setCurrentItem also fires onPageSelected, which updates
		// the dots again and notifies the listener.
		pager_.setCurrentItem(index);
	}

	void init_view(Context context, String[] pics) {
		LinearLayout.LayoutParams linear_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		views_ = new ArrayList<View>();
		for (int i = 0; i < pics.length; i++) {
			bclImage iv = new bclImage(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(linear_Params);
			iv.loadUrl(pics[i]);
			views_.add(iv);
		}
	}

	void init_view(Context context, int num) {
		LinearLayout.LayoutParams linear_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		views_ = new ArrayList<View>();
		for (int i = 0; i < num; i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			iv.setLayoutParams(linear_Params);
			// pics_ must already be set, as the int Create does before calling this.
			iv.setImageResource(pics_[i]);
			views_.add(iv);
		}
	}

	void init_pager(Context context) {
		LinearLayout.LayoutParams linear_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		pager_ = new ViewPager(context);
		// The adapter holds the same views_ list that getListView returns, not a copy.
		SlideViewAdapter vpAdapter = new SlideViewAdapter(views_);
		pager_.setAdapter(vpAdapter);
		this.addView(pager_, linear_Params);

	}

	public List<View> getListView() {
		return views_;
	}

	class SlideViewAdapter extends PagerAdapter {

		private List<View> list = null;

		public SlideViewAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a fixed view instance, added to the container when the pager needs it
			// and removed again in destroyItem. The view itself serves as the page key that
			// isViewFromObject compares by identity.
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View v, Object key) {
			return v == key;

		}

	}

}

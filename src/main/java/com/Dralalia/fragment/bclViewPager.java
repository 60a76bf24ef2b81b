/*
 * ViewPager that can size its height to its tallest page through setMeasure, and can turn swiping
 * off through setScanScroll. With swiping off, both touch handlers return false, so the pager
 * neither intercepts nor consumes touches and they stay with its children.
 */
package com.Dralalia.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class bclViewPager extends ViewPager {
	boolean measure_ = false;
	boolean scan_scroll_ = true;

	public bclViewPager(Context context) {
		super(context);
	}

	public bclViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMeasure(boolean measure) {
		measure_ = measure;
		requestLayout();
	}

	public void setScanScroll(boolean scan_scroll) {
		scan_scroll_ = scan_scroll;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass lets ViewPager add its pages, the second uses the tallest one.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!measure_) {
			return;
		}
		// Each page is measured at the pager's content width with no height limit; e.g. width 720
		// with 16 padding on each side gives each page exactly 688.
		int width = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
				MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(width,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Padding is added back because the final spec sets the pager's whole height, not just its
		// content's.
		height += getPaddingTop() + getPaddingBottom();
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scan_scroll_ && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scan_scroll_ && super.onTouchEvent(ev);
	}
}

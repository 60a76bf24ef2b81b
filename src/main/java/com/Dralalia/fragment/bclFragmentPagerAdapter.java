/*
 * Feeds a pager from a list of fragments, in the order they were put. getItem returns the stored
 * instance and getCount the list size. put does not call notifyDataSetChanged.
 */
package com.Dralalia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class bclFragmentPagerAdapter extends FragmentPagerAdapter {
	List<Fragment> list_ = new ArrayList<Fragment>();

	public bclFragmentPagerAdapter(FragmentActivity act) {
		super(act.getSupportFragmentManager());
	}

	public void put(Fragment fragment) {
		list_.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		return list_.get(position);
	}

	@Override
	public int getCount() {
		return list_.size();
	}
}

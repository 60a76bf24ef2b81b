/*
 * Shows a fixed menu screen that loads no data. It inflates fragment_more, sets the title and
 * registers six buttons through getTool().setClick. onClick then maps each of those ids to the
 * activity it opens, so a new entry needs its id in both places.
 */
package com.quasaTec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasaTec.R;
import com.quasaTec.activity.CampaignActivity;
import com.quasaTec.activity.SafeActivity;
import com.quasaTec.activity.ShareActivity;
import com.quasaTec.activity.core.P2pFragment;
import com.quasaTec.activity.help.HelpActivity;
import com.quasaTec.activity.user.AboutActivity;
import com.quasaTec.activity.user.InfoActivity;

/**
 * The "more" page (tab 3).
 */
public class MoreFragment extends P2pFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_more, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTit("更多");

		// Registration happens here because by now onCreateView has made the view that holds these
		// buttons.
		getTool().setClick(R.id.but_help);
		getTool().setClick(R.id.but_about);
		getTool().setClick(R.id.but_company_info);
		getTool().setClick(R.id.but_campaign);
		getTool().setClick(R.id.but_share);
		getTool().setClick(R.id.but_safe);
	}

	/**
	 * Ids outside this chain do nothing.
	 */
	public void onClick(View view){
		if(view.getId()==R.id.but_help)
			getTool().startActivity(HelpActivity.class);
		else if(view.getId()==R.id.but_about)
			getTool().startActivity(AboutActivity.class);
		else if(view.getId()==R.id.but_company_info)
			getTool().startActivity(InfoActivity.class);
		else if(view.getId()==R.id.but_campaign)
			getTool().startActivity(CampaignActivity.class);
		else if(view.getId()==R.id.but_share)
			getTool().startActivity(ShareActivity.class);
		else if(view.getId()==R.id.but_safe)
			getTool().startActivity(SafeActivity.class);
	}
}

/*
 * Shows one loan's name, rate, period and percentage ring, and opens the detail screen with the
 * same data map. Data and an animation request can both arrive before the view exists: setdata
 * stores the map and animation sets animation_. onActivityCreated then applies whichever has
 * arrived. The animation raises the ring from 0 by one step every 20 milliseconds through h_ until
 * it reaches the loan's invent_percent.
 */
package com.quasaTec.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Dralalia.fragment.BaseFragment;
import com.quasaTec.R;
import com.quasaTec.activity.ProjectInfoActivity;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.float2intConverter;
import com.quasaTec.widget.RoundProgressBarWidthNumber;

import java.util.Map;

/**
 * One loan on the home pager.
 */
public class ProjectFragment extends BaseFragment {
	Map<String,Object> data_=null;
	boolean animation_=false;
	Handler h_=new Handler();
	/**
	 * This value is shared with the posted Runnable and reset to 0 at the start of each run.
	 */
	int step_=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		if(p2pApp.getApp().isMenuKey())
			view=inflater.inflate(R.layout.fragment_project_menu_key, container, false);
		else
			view=inflater.inflate(R.layout.fragment_project, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getView().findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTool().startActivity(ProjectInfoActivity.class, data_);
			}
		});

		if(data_!=null)
			init();
		if(animation_)
			animation();
	}

	public void setdata(Map<String,Object> data){
		data_=data;
		if(getView()!=null)
			init();
	}

	public void init(){
		View v=getView();
		((TextView)v.findViewById(R.id.text_borrow_name)).setText(String.valueOf(data_.get("borrow_name")));
		((TextView)v.findViewById(R.id.text_apr)).setText(data_.get("apr")+"%");
		((TextView)v.findViewById(R.id.text_loan_period)).setText(String.valueOf(data_.get("loan_period")));

		int percent=float2intConverter.intConverter(data_.get("invent_percent"));
		RoundProgressBarWidthNumber pb=(RoundProgressBarWidthNumber)v.findViewById(R.id.progress_invent_percent);
		pb.setProgress(percent);
		pb.setText(percent+"%");
		pb.setOp(String.valueOf(data_.get("operate")));
	}

	/**
	 * Runs the ring from 0 up to invent_percent; before the view exists it waits for it.
	 */
	public void animation(){
		if(getView()==null||data_==null){
			animation_=true;
			return;
		}
		animation_=false;
		// Cancels any run still pending, so two runs never advance step_ at the same time.
		h_.removeCallbacksAndMessages(null);
		step_=0;
		final int percent=float2intConverter.intConverter(data_.get("invent_percent"));
		h_.post(new Runnable() {
			@Override
			public void run() {
				if(getView()==null)
					return;
				RoundProgressBarWidthNumber pb=(RoundProgressBarWidthNumber)getView().findViewById(R.id.progress_invent_percent);
				pb.setProgress(step_);
				pb.setText(step_+"%");
				// For 35 percent this shows 0 through 35, which is 36 frames and 35 delays of 20
				// ms, about 0.7 seconds; the last frame posts nothing.
				if(step_<percent){
					step_++;
					h_.postDelayed(this, 20);
				}
			}
		});
	}
}

/*
 * Gives activities one lazily created uiTool and a listener list that receives each
 * onActivityResult after the framework handles it. Listeners must be registered after onCreate,
 * which creates the list.
 */
package com.Dralalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.Dralalia.tool.uiTool;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity{
	uiTool tool_;
	/**
	 * Builds the tool on first call, then reuses it.
	 */
	public uiTool getTool(){
		if(tool_ == null){
			tool_ = new uiTool(this);
		}
		return tool_;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list_event_ = new ArrayList<IBaseActEvent>(); 
	} 
	public void init(){
	}
	public interface IBaseActEvent{
	    void onActivityResult(int requestCode, int resultCode, Intent data); 
		void onPause(); 
		void onResume(); 
	    void onDestroy();
	}
	List<IBaseActEvent> list_event_;

	/**
	 * A listener matching any listed one by hashCode is ignored, so each hash registers once.
	 */
	public void setActivityResult(IBaseActEvent listener){ 
		for(int i=0; i<list_event_.size(); i++){
			if(list_event_.get(i).hashCode() == listener.hashCode()){
				return;
			}
		}
		list_event_.add(listener); 		
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    	// Listeners run in registration order.
    	for(IBaseActEvent e : list_event_){
    		e.onActivityResult(requestCode, resultCode, data);
    	} 
    } 



}

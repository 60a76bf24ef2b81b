/*
 * Turns any touch into a 30-second countdown: the button greys out, goes disabled and shows the
 * remaining seconds once per second through h_, then re-enables in orange and resets.
 */
package com.quasaTec.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class TimeButton extends Button {
	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	Handler h_ = new Handler();

	public boolean onTouchEvent(MotionEvent event) {
		// Runs for every touch event, not only clicks; start_ makes repeated calls do nothing.
		start();
		return super.onTouchEvent(event);
	}

	int time_= 30;
	boolean start_ = false;
	
	public void start(){
		if (start_) {return;}
		
		start_= true;
		setBackgroundColor(Color.parseColor("#ababab"));
		time_run();
	}
	
	public void time_run(){
		
		h_.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				time_-- ;
				setEnabled(false);
				// Reached after 30 ticks; resetting time_ and start_ lets a later touch restart
				// it.
				if ( time_== 0) {
					setEnabled(true);
					setText("重新获取");
					setBackgroundColor(Color.parseColor("#f94701"));
					time_= 30;
					start_= false;

				} else {
					setText("("+time_+")重新获取");
					time_run();
				}
			}
		}, 1000);
		
		
	}

}

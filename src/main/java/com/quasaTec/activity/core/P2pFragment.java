/*
 * Fragment version of the title helper: setTit fills the title view inside the fragment's root
 * view and makes back finish the host activity.
 */
package com.quasaTec.activity.core;

import android.view.View;
import android.widget.TextView;

import com.Dralalia.fragment.BaseFragment;
import com.quasaTec.R;

public class P2pFragment extends BaseFragment {
	
	public void setTit(String tit){
		try{
			// getView() is null until the fragment's view exists, and the resulting exception is
			// swallowed, so call this only after the view is created.
			TextView tit_text = (TextView)getView().findViewById(R.id.text_tit);
			if (tit!=null)
				tit_text.setText(tit);
			View back = getView().findViewById(R.id.but_back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					P2pFragment.this.getActivity().finish();
				}
			});
		}catch(Exception e){}
	}
	
 
}

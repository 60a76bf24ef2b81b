/*
 * Base screen class whose setTit fills the shared title bar and makes its back button close the
 * activity.
 */
package com.quasaTec.activity.core;

import android.view.View;
import android.widget.TextView;

import com.Dralalia.activity.BaseActivity;
import com.quasaTec.R;

public class P2pActivity extends BaseActivity {
	
	public void setTit(String tit){
		try{
			TextView tit_text = (TextView)findViewById(R.id.text_tit);
			// A null title keeps the layout's own text, but the back button is still wired.
			if (tit!=null)
				tit_text.setText(tit);
			View back = findViewById(R.id.but_back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					P2pActivity.this.finish();
				}
			});
		}catch(Exception e){}
	}
	
 
}

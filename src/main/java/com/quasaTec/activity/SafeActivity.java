/*
 * Shows a static safety-guarantee page titled 安全保障; its OK button finishes the activity, returning
 * to whichever screen opened it.
 */
package com.quasaTec.activity;

import android.os.Bundle;
import android.view.View;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;

public class SafeActivity extends P2pActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe);
		setTit("安全保障");
		this.findViewById(R.id.but_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SafeActivity.this.finish();
					}
				});
	}
}

/*
 * Shows one message's content and its addtime, formatted as yyyy-MM-dd HH:mm:ss, both read from
 * the context data map this screen was started with.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;

import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.data.timeConverter;

import java.util.Map;

public class MessageInfoActivity extends P2pActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mess_info);
		setTit("消息详情");
		
		Map<String,Object> data=getTool().getContextData();
		getTool().setText(R.id.text_mess,data.get("content").toString());
		getTool().setText(R.id.text_time,
				timeConverter.TimeStamp2Date(data.get("addtime").toString(),"yyyy-MM-dd HH:mm:ss"));
	}
}

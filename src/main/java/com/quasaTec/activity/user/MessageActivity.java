/*
 * Shows the current user's message list. A logged-out user is sent to the login screen instead.
 * Otherwise a list adapter is fed by the message-list API packet, and each row opens
 * MessageInfoActivity.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;
import com.quasaTec.core.p2pApp;
import com.quasaTec.data.contentConverter;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.data.timeConverter;

public class MessageActivity extends P2pActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mess_list);
		setTit("消息中心");
		
		// This check runs after the layout and title are set. finish followed by return keeps a
		// logged-out user from reaching the list setup below.
		if(!p2pApp.getApp().getCurrentUser().isLogin()){
			getTool().startActivity(LoginActivity.class);
			finish();
			return;
		}
		
		bclListView list =(bclListView) findViewById(R.id.list_view);
		p2pDataPacket data_pack=WebApi.getInstance(this).user_messagelist();
		
		p2pDataAdapter adapter=new p2pDataAdapter(this,R.layout.item_mess_list);
		// Each row shows the content field passed through contentConverter(48), and the addtime
		// field passed through timeConverter.
		adapter.setBinding(new Binding(R.id.text_mess,"content",new contentConverter(48)));
		adapter.setBinding(new Binding(R.id.text_time,"addtime",new timeConverter()));
		list.setAdapter(adapter);
		list.setItemClick(MessageInfoActivity.class);
		
		// The packet is attached to the adapter before Refresh is called on it.
		data_pack.Attach(adapter);
		adapter.Refresh();
	}
}

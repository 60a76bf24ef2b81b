/*
 * Account log list titled 投资. onCreate asks WebApi for the account_loglist packet and binds each
 * item_money_list row to the type, money, add_time and status fields. Type, time and status pass
 * through their converters, while money is shown as it is. Finally it attaches the adapter to the
 * packet and refreshes it.
 */
package com.quasaTec.activity;

import android.os.Bundle;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.data.statusConverter;
import com.quasaTec.data.timeConverter;
import com.quasaTec.data.typeConverter;

public class MoneyActivity extends P2pActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money);
		
		setTit("投资");
		
	    bclListView list = (bclListView)findViewById(R.id.list_view);
	    p2pDataPacket data_pack = WebApi.getInstance(this).account_loglist();
	    p2pDataAdapter adapter = new p2pDataAdapter(this,R.layout.item_money_list);
	    adapter.setBinding(new Binding(R.id.text_type, "type",new typeConverter()));
	    adapter.setBinding(new Binding(R.id.text_money, "money"));
	    adapter.setBinding(new Binding(R.id.text_add_time, "add_time",new timeConverter()));
	    adapter.setBinding(new Binding(R.id.text_status, "status",new statusConverter()));
	    list.setAdapter(adapter);
	    // Refresh comes last, after the bindings, the list adapter and the packet attachment are
	    // all in place.
	    data_pack.Attach(adapter);
	    adapter.Refresh();
	}	   
	
}

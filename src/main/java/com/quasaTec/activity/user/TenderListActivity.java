/*
 * Lists the user's investment records. An adapter fed by the tender-list data packet shows the
 * name, money, interest and time for each row. Each row's button opens TenderInfoActivity with
 * that row's item map.
 */
package com.quasaTec.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.data.periodConverter;
import com.quasaTec.data.timeConverter;

import java.util.Map;

public class TenderListActivity extends P2pActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		init();
	}
	
	public void init(){
		setTit("投资记录");	
		
		bclListView list =(bclListView) findViewById(R.id.list_view);
		p2pDataPacket data_pack=WebApi.getInstance(this).borrow_tenderlist();
		
		p2pDataAdapter adapter=new p2pDataAdapter(this,R.layout.item_tender_list){
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				final View v=super.getView(position, convertView, parent);
				// The adapter is stored as the row's tag and read back inside the click handler to
				// fetch the item at this position.
				v.setTag(this);
				// The listener is set again on every getView call, so a recycled row opens the
				// item at its current position.
				v.findViewById(R.id.but_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						p2pDataAdapter adapter=(p2pDataAdapter)v.getTag();
						@SuppressWarnings("unchecked")
						Map<String,Object> data=(Map<String,Object>)adapter.getItem(position);
						// Before the map is passed to the detail screen, loan_period in the item
						// map is overwritten with its converted form.
						data.put("loan_period", periodConverter.converter(data.get("loan_period")));
						TenderListActivity.this.getTool().startActivity(TenderInfoActivity.class,data);
					}
				});
				return v;
			}
		};
		adapter.setBinding(new Binding(R.id.text_borrow_name,"borrow_name"));
		adapter.setBinding(new Binding(R.id.text_money,"money"));
		// The third argument is the pattern +%s, so an interest of 5.20 is shown as +5.20.
		adapter.setBinding(new Binding(R.id.text_interest,"interest","+%s"));
		adapter.setBinding(new Binding(R.id.text_addtime,"addtime",new timeConverter()));
		list.setAdapter(adapter);
		
		data_pack.Attach(adapter);
		adapter.Refresh();
	}
}

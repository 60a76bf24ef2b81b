/*
 * Lists the user's red packets in three tabs, for unused, used and expired ones, and lets the user
 * pick an unused one to hand back to the calling screen. onCreate builds all three data packets up
 * front and shows the first; each tab tap through onClick resets the tab styles, highlights the
 * chosen tab and rebuilds the list adapter with load_data. is_use_ records whether the unused tab
 * is showing, and only then does an item tap return a result.
 */
package com.quasaTec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;
import com.quasaTec.R;
import com.quasaTec.activity.core.P2pActivity;
import com.quasaTec.core.WebApi;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.data.timeConverter;

import java.util.Map;

public class RewardListActivity extends P2pActivity {
	
	bclListView list_;
	p2pDataAdapter adapter_;
	/**
	 * One packet per status string given to user_rewardlist, kept so that tab switches reuse them.
	 */
	p2pDataPacket data_pack1_,data_pack2_,data_pack3_;
	/**
	 * Starts true because the unused tab is the one shown first.
	 */
	boolean is_use_=true;
	
	TextView but1_,but2_,but3_,text1_,text2_,text3_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_list);
		setTit("我的红包");
		list_ = (bclListView) findViewById(R.id.list_view);

		data_pack1_= WebApi.getInstance(this).user_rewardlist("non_use");
		data_pack2_ = WebApi.getInstance(this).user_rewardlist("used");
		data_pack3_ = WebApi.getInstance(this).user_rewardlist("expired");
		load_data(data_pack1_,R.layout.item_reward_list1);
		
		but1_ = (TextView) findViewById(R.id.but_reward1);
		but2_ = (TextView) findViewById(R.id.but_reward2);
		but3_ = (TextView) findViewById(R.id.but_reward3);
		
		text1_ = (TextView) findViewById(R.id.text_reward1);
		text2_ = (TextView) findViewById(R.id.text_reward2);
		text3_ = (TextView) findViewById(R.id.text_reward3);
		
		
		getTool().setClick(R.id.but_reward1);
		getTool().setClick(R.id.but_reward2);
		getTool().setClick(R.id.but_reward3);
		
		list_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Map<String, Object> data = (Map<String, Object>) parent.getItemAtPosition(position);
            	// Item taps on the used or expired tabs do nothing.
            	if(is_use_){
            		Intent intent = new Intent();
                    // The chosen packet goes back under result code 1 as money and tender_money
                    // floats and an int id; a value that is not numeric makes the parse throw
                    // before setResult runs.
                    intent.putExtra("money", Float.parseFloat(data.get("money").toString()));
                    intent.putExtra("tender_money", Float.parseFloat(data.get("tender_money").toString()));
                    intent.putExtra("id", Integer.parseInt(data.get("id").toString()));
                    setResult(1, intent);
                    finish();
            	}
            }
        });
	}
	/**
	 * Builds a fresh adapter with the given row layout on each call and attaches the packet to it;
	 * the first tab uses item_reward_list1, the other two share item_reward_list2.
	 */
	public void load_data(p2pDataPacket data_packet,int view_id){
		adapter_ = new p2pDataAdapter(this, view_id);
		adapter_.setBinding(new Binding(R.id.text_money, "money", "%s元"));

		// tender_money feeds two views with different wording, e.g. 100 gives (满100元使用) and
		// 投资100元即可使用.
		adapter_.setBinding(new Binding(R.id.text_tender_money,
				"tender_money", "(满%s元使用)"));
		adapter_.setBinding(new Binding(R.id.text_tender_money1,
				"tender_money", "投资%s元即可使用"));
		adapter_.setBinding(new Binding(R.id.text_time, "timeout",
				"到期时间:%s", new timeConverter()));

		data_packet.Attach(adapter_);
		list_.setAdapter(adapter_);
		adapter_.Refresh();
	}
	public void set_but(){
		but1_.setTextColor(Color.parseColor("#999999"));
		but2_.setTextColor(Color.parseColor("#999999"));
		but3_.setTextColor(Color.parseColor("#999999"));
		
		text1_.setBackgroundColor(Color.parseColor("#FFFFFF"));
		text2_.setBackgroundColor(Color.parseColor("#FFFFFF"));
		text3_.setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	public void onClick(View v) {
		// Every tab is reset to grey and is_use_ to false first, so only the tapped tab ends up
		// highlighted and only the first tab sets is_use_ back to true.
		set_but();
		is_use_=false;
		if (v.getId() == R.id.but_reward1) {
			is_use_=true;
			but1_.setTextColor(Color.parseColor("#f94701"));
			text1_.setBackgroundColor(Color.parseColor("#f94701"));
			load_data(data_pack1_,R.layout.item_reward_list1);
		}else if (v.getId() == R.id.but_reward2) {
			but2_.setTextColor(Color.parseColor("#f94701"));
			text2_.setBackgroundColor(Color.parseColor("#f94701"));
			load_data(data_pack2_,R.layout.item_reward_list2);
		}else if (v.getId() == R.id.but_reward3) {
			but3_.setTextColor(Color.parseColor("#f94701"));
			text3_.setBackgroundColor(Color.parseColor("#f94701"));
			load_data(data_pack3_,R.layout.item_reward_list2);
		}
	}
}

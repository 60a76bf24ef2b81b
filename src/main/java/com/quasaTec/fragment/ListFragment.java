/*
 * Shows the product list: WebApi supplies a data packet, and an adapter maps each item's fields to
 * row views through Binding entries. The anonymous subclass also sets each row's round progress
 * bar text and operate state. Bindings are registered and the adapter is set on the list. The
 * packet is attached and Refresh is called last, so loading starts only once rows can be rendered.
 */
package com.quasaTec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;
import com.quasaTec.R;
import com.quasaTec.activity.ProjectInfoActivity;
import com.quasaTec.activity.core.P2pFragment;
import com.quasaTec.core.WebApi;
import com.quasaTec.data.float2intConverter;
import com.quasaTec.data.p2pBinding;
import com.quasaTec.data.p2pDataAdapter;
import com.quasaTec.data.p2pDataPacket;
import com.quasaTec.widget.RoundProgressBarWidthNumber;

import java.util.Map;

public class ListFragment extends P2pFragment {
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_projec_list, container, false);
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	setTit("产品列表");
    	
		bclListView list=(bclListView)getView().findViewById(R.id.list_view_project);
		
		p2pDataPacket data_pack=WebApi.getInstance(getActivity()).borrow_list();
		
		p2pDataAdapter adapter=new p2pDataAdapter(getActivity(),R.layout.item_borrow_list){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView fills the bound fields; the progress bar text and state are then
				// set from the same item map.
				View v=super.getView(position, convertView, parent);
				@SuppressWarnings("unchecked")
				Map<Object,String> map=(Map<Object,String>)getItem(position);
				String op=map.get("operate");
				
				RoundProgressBarWidthNumber pb=(RoundProgressBarWidthNumber)v.findViewById(R.id.progress_invent_percent);
				// The text is the converted invent_percent followed by "%".
				pb.setText(""+float2intConverter.intConverter(map.get("invent_percent"))+"%");
				// Passes the item's "operate" value to the bar; the value may be null if the key
				// is absent.
				pb.setOp(op);
				
				return v;
			}
			
		};
		
		adapter.setBinding(new Binding(R.id.text_borrow_name,"borrow_name"));
		// apr is converted by float2intConverter and then formatted with "%s".
		adapter.setBinding(new Binding(R.id.text_apr,"apr","%s",new float2intConverter()));
		adapter.setBinding(new Binding(R.id.text_loan_amount,"loan_amount"));
		adapter.setBinding(new Binding(R.id.text_invest_minimum,"invest_minimum"));
		adapter.setBinding(new Binding(R.id.text_tender_user,"tender_user"));
		adapter.setBinding(new Binding(R.id.text_loan_period,"loan_period"));
		adapter.setBinding(new p2pBinding(R.id.progress_invent_percent,"invent_percent",new float2intConverter()));
		// "%s%%" puts a literal percent sign after the value, so 80 shows as "80%".
		adapter.setBinding(new Binding(R.id.text_invent_percent,"invent_percent","%s%%",new float2intConverter()));
		
		list.setAdapter(adapter);
		// Tapping a row opens ProjectInfoActivity.
		list.setItemClick(ProjectInfoActivity.class);
		
		// Attaching links the packet to this adapter before Refresh asks for data.
		data_pack.Attach(adapter);
		adapter.Refresh();
    }
}

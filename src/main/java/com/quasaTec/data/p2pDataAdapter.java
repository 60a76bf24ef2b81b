/*
 * A list adapter that inflates one layout per row and applies every Binding to that row's map. It
 * answers bclListView's refresh and load-more calls by calling its p2pDataPacket. setData and
 * addData notify the observers, and that notification is what ends the list's refresh or load
 * state.
 */
package com.quasaTec.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Dralalia.data.Binding;
import com.Dralalia.widget.listview.bclListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class p2pDataAdapter extends BaseAdapter implements bclListView.IListAdapter {
	Context context_;
	int layout_;
	List<Binding> bindings_ = new ArrayList<Binding>();
	List<Map<String, Object>> data_ = new ArrayList<Map<String, Object>>();
	p2pDataPacket packet_;

	public p2pDataAdapter(Context c, int layout) {
		context_ = c;
		layout_ = layout;
	}

	public void setBinding(Binding b) {
		bindings_.add(b);
	}

	public void setPacket(p2pDataPacket p) {
		packet_ = p;
	}

	public void setData(List<Map<String, Object>> rows) {
		// Keeps the caller's list itself rather than a copy, so later addData calls add to that
		// list.
		data_ = rows;
		notifyDataSetChanged();
	}

	public void addData(List<Map<String, Object>> rows) {
		data_.addAll(rows);
		notifyDataSetChanged();
	}

	@Override
	public void Refresh() {
		// setPacket must be called first, because packet_ starts null.
		packet_.load(1);
	}

	@Override
	public void LoadMore() {
		packet_.loadMore();
	}

	@Override
	public int getCount() {
		return data_.size();
	}

	@Override
	public Object getItem(int position) {
		return data_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is reused as it is; each binding rewrites its own view, so bound ids
		// show no text from an earlier row.
		if (view == null)
			view = LayoutInflater.from(context_).inflate(layout_, parent, false);
		for (Binding b : bindings_)
			b.bind(view, data_.get(position));
		return view;
	}
}

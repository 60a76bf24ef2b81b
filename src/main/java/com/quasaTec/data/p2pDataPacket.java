/*
 * Fetches a server list page by page into a p2pDataAdapter. Attach links packet and adapter both
 * ways and must come before load, because every callback uses adapter_. Each answer's list_key
 * array gives one row per element, taken from that element's item_key object. Page 1 replaces the
 * adapter's rows and later pages append to them. The answer's page_info sets the page counters
 * that loadMore reads.
 */
package com.quasaTec.data;

import android.content.Context;

import com.Dralalia.net.WebServer;
import com.quasaTec.core.ApiResult;
import com.quasaTec.core.WebApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class p2pDataPacket {
	Context context_;
	String path_;
	Map<String, String> params_;
	String list_key_;
	String item_key_;
	p2pDataAdapter adapter_;
	/**
	 * Both counters start at 0, so loadMore before any answer only refreshes the adapter.
	 */
	int current_page_;
	int total_page_;

	public p2pDataPacket(Context c, String path, Map<String, String> params, String list_key, String item_key) {
		context_ = c;
		path_ = path;
		params_ = params;
		list_key_ = list_key;
		item_key_ = item_key;
	}

	public void Attach(p2pDataAdapter adapter) {
		adapter_ = adapter;
		adapter.setPacket(this);
	}

	public void load(final int page) {
		// params_ is copied so that page and page_size go only into this one request.
		Map<String, String> p = new HashMap<String, String>(params_);
		p.put("page", String.valueOf(page));
		p.put("page_size", "10");
		WebApi.getInstance(context_).call(path_, p, new ApiResult.loginApiResult() {
			@Override
			public void onSuccess(Map<String, Object> content) {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				try {
					JSONArray list = (JSONArray) content.get(list_key_);
					for (int i = 0; i < list.length(); i++)
						rows.add(WebServer.getMapData(list.getJSONObject(i).getJSONObject(item_key_)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject page_info = (JSONObject) content.get("page_info");
				current_page_ = page_info.optInt("current_page");
				total_page_ = page_info.optInt("total_page");
				// The choice goes by the requested page, not the answered one, so load(1) always
				// resets the list.
				if (page == 1)
					adapter_.setData(rows);
				else
					adapter_.addData(rows);
			}

			@Override
			public void onError(String code, String mess) {
				super.onError(code, mess);
				adapter_.notifyDataSetChanged();
			}

			@Override
			public void onNotlogin() {
				adapter_.notifyDataSetChanged();
			}
		});
	}

	public void loadMore() {
		// With counters 2 and 5 this loads page 3; with 5 and 5 it only refreshes the adapter.
		if (current_page_ < total_page_)
			load(current_page_ + 1);
		else
			adapter_.notifyDataSetChanged();
	}
}

/*
 * Wraps an activity or support fragment so it can read and write view text, toggle visibility,
 * launch activities and route clicks by method name. Each constructor fixes the root view v_ that
 * every lookup searches: the window decor view for an activity, or the fragment's current view.
 * setClick maps a view id to a method name in click_map_ and registers this object as the
 * listener. onClick later looks up that name and invokes it by reflection on the owner. Map data
 * passes between activities wrapped in a SerializableMap under the "SerializableMap" extra, which
 * getContextData reads back.
 */
package com.Dralalia.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Dralalia.data.IObserver;
import com.Dralalia.data.SerializableMap;
import com.Dralalia.widget.bclRadioGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class uiTool implements View.OnClickListener {

	Activity act_ = null;
	Fragment fragment_ = null;
	View v_ = null;
	Context context_ = null;
	Map<Integer, String> click_map_ = null;

	/**
	 * Returns null when built from a fragment, or when the launching intent carries no such extra.
	 */
	public Map<String, Object> getContextData() {
		Map<String, Object> map = null;
		if (act_ != null
				&& act_.getIntent().getExtras() != null
				&& act_.getIntent().getExtras().containsKey("SerializableMap")) {
			SerializableMap tmpMap = (SerializableMap) act_.getIntent()
					.getExtras().getSerializable("SerializableMap");
			map = tmpMap.getMap();
		}
		return map;
	}

	public String getText(int id) {
		View view = v_.findViewById(id);
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof EditText) {
			return ((EditText) view).getText().toString();
		}
		// Null when the id is not found under v_ or the view holds no text.
		return null;
	}

	public void setText(int id, String text) {
		View view = v_.findViewById(id);
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else if (view instanceof EditText) {
			((EditText) view).setText(text);
		} else if (view instanceof Button) {
			((Button) view).setText(text);
		}
	}

	public void setVisibility(int view_id, int visibility) {
		View view = v_.findViewById(view_id);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public uiTool(Activity act) {
		act_ = act;
		v_ = act_.getWindow().getDecorView();
		context_ = act;
		click_map_ = new HashMap<Integer, String>();
	}

	public uiTool(Fragment fragment) {
		fragment_ = fragment;
		// Fragment.getView() is null until the fragment's view has been created, so this
		// constructor must run after that point.
		v_ = fragment.getView();
		context_ = fragment.getActivity();
		click_map_ = new HashMap<Integer, String>();
	}

	public IObserver findIObserver(int view_id) {
		return (IObserver) v_.findViewById(view_id);
	}

	/**
	 * The view must exist under v_, because the lookup result is used directly. Calling again with
	 * the same id replaces the stored method name.
	 */
	public void setClick(int id, String methodName) {
		if (v_.findViewById(id) instanceof bclRadioGroup) {
			bclRadioGroup radio = (bclRadioGroup) v_.findViewById(id);

			radio.setOnClickListener(this);
		} else {
			v_.findViewById(id).setOnClickListener(this);
		}
		click_map_.put(id, methodName);
	}

	public void setClick(int id) {
		setClick(id, "onClick");
	}

	public void startActivity(Class<? extends Activity> start_class) {
		Intent intent = new Intent(context_, start_class);
		context_.startActivity(intent);
	}

	public void startActivity(Class<? extends Activity> start_class,
			Map<String, Object> map) {
		SerializableMap tmpmap = new SerializableMap();
		tmpmap.setMap(map);

		Intent intent = new Intent(context_, start_class);
		intent.putExtra("SerializableMap", tmpmap);
		context_.startActivity(intent);
	}

	/**
	 * The intent is built from context_, but the result is delivered to act, the activity passed
	 * in.
	 */
	public void startActivity(Activity act,
			Class<? extends Activity> start_class, int code,
			Map<String, Object> map) {
		SerializableMap tmpmap = new SerializableMap();
		tmpmap.setMap(map);

		Intent intent = new Intent(context_, start_class);
		intent.putExtra("SerializableMap", tmpmap);
		act.startActivityForResult(intent, code);
	}

	public void startActivity(Activity act,
			Class<? extends Activity> start_class, int code) {
		Intent intent = new Intent(context_, start_class);
		act.startActivityForResult(intent, code);
	}

	// Invokes the method registered for the clicked view, by name, on the
	// owning activity or fragment.
	@Override
	public void onClick(View view) {
		// Clicks on views that have no registered name do nothing.
		String methodName = click_map_.get(view.getId());
		if (methodName == null) {

		} else {
			View[] param = { view };
			@SuppressWarnings("rawtypes")
			Class ownerClass = null;
			if (act_ != null) {
				ownerClass = act_.getClass();
			} else {
				ownerClass = fragment_.getClass();
			}
			@SuppressWarnings({ "rawtypes" })
			Class[] argsClass = new Class[1];
			argsClass[0] = View.class;
			try {
				// getMethod finds only public methods, inherited ones included, whose single
				// parameter is View. A missing method, or one that throws, is logged rather than
				// propagated.
				Method method = ownerClass.getMethod(methodName, argsClass);

				if (act_ != null) {
					method.invoke(act_, param);
				} else {
					method.invoke(fragment_, param);
				}

			} catch (Exception e) {
				Log.e("bcl1", "uiTool.onClick.ownerClass.getMethod:"
						+ e.getMessage());
			}
		}
	}
}

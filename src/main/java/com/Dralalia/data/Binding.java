/*
 * Maps one key of a data row to one view in a list item. getValue reads the key from the row and
 * passes it through the optional converter and then the optional format. setValue shows the result
 * as text, and subclasses override it to drive other widgets.
 */
package com.Dralalia.data;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class Binding {
	int id_;
	String key_;
	String format_;
	IValueConverter converter_;

	public Binding(int id, String key) {
		this(id, key, null, null);
	}

	public Binding(int id, String key, String format) {
		this(id, key, format, null);
	}

	public Binding(int id, String key, IValueConverter converter) {
		this(id, key, null, converter);
	}

	public Binding(int id, String key, String format, IValueConverter converter) {
		id_ = id;
		key_ = key;
		format_ = format;
		converter_ = converter;
	}

	public int getId() {
		return id_;
	}

	public String getKey() {
		return key_;
	}

	public Object getValue(Map<String, Object> row) {
		Object value = row.get(key_);
		if (converter_ != null) {
			value = converter_.Convert(value);
		}
		// The format sees the converted value, so a converter yielding 45 with "%d%%" gives "45%".
		if (format_ != null) {
			value = String.format(format_, value);
		}
		return value;
	}

	public void bind(View item, Map<String, Object> row) {
		setValue(item.findViewById(id_), getValue(row));
	}

	public void setValue(View view, Object value) {
		((TextView) view).setText(String.valueOf(value));
	}
}

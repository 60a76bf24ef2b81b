/*
 * A Binding that sets a ProgressBar's progress. The value's text must parse as an int, so with
 * float2intConverter a value like "45.5" becomes 45.
 */
package com.quasaTec.data;

import android.view.View;
import android.widget.ProgressBar;

import com.Dralalia.data.Binding;
import com.Dralalia.data.IValueConverter;

public class p2pBinding extends Binding {
	public p2pBinding(int id, String key, IValueConverter c) {
		super(id, key, c);
	}

	@Override
	public void setValue(View view, Object value) {
		((ProgressBar) view).setProgress(Integer.parseInt(value.toString()));
	}
}

/*
 * Returns the context as a BaseActivity, or null if it is not one.
 */
package com.Dralalia.tool;

import android.content.Context;

import com.Dralalia.activity.BaseActivity;

public class UiUtil {
	public static BaseActivity check(Context context) {
		if (context instanceof BaseActivity) {
			return (BaseActivity) context;
		}
		return null;
	}
}

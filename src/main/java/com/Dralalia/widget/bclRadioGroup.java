/*
 * A RadioGroup that adds nothing beyond the two standard view constructors.
 */
package com.Dralalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class bclRadioGroup extends RadioGroup {
	public bclRadioGroup(Context context) {
		super(context);
	}

	public bclRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

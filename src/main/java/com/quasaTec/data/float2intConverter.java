/*
 * Parses a value's text as a float and truncates toward zero, so "12.9" gives 12 and "-1.5" gives
 * -1.
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

public class float2intConverter implements IValueConverter {
	@Override
	public Object Convert(Object value) {
		return intConverter(value);
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}

	public static int intConverter(Object value) {
		return (int) Float.parseFloat(value.toString());
	}
}

/*
 * Masks the middle of an 11-character phone value for display; values of any other length are
 * returned unchanged.
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

public class phoneConverter implements IValueConverter {
	@Override
	public Object Convert(Object value) {
    	return change(value);
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}

	public static String change(Object value)
	{
		String phone=value.toString();
		if(phone.length()==11)
		{
			// This keeps the first four and the last three characters, so "12345678901" becomes
			// "1234****901".
			phone=phone.substring(0, 4)+"****"+phone.substring(8, 11);
		}
		return phone;
	}
	
}

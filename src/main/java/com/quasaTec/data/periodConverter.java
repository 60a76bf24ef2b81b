/*
 * Turns a JSON period object into display text by joining its "num" and "unit" strings, such as
 * {"num":"3","unit":"months"} becoming "3months".
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

import org.json.JSONObject;

public class periodConverter implements IValueConverter {
	@Override
	public Object Convert(Object value) {
		return converter(value);
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}
	
	public static Object converter(Object value)
	{
		String str="";
		try{
			JSONObject obj=(JSONObject)value;
			// A null value passes the cast and returns null. A non-JSONObject value or a missing
			// key prints the stack trace and returns "".
			if(obj==null)return null;
			str=obj.getString("num")+obj.getString("unit");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return str;
	}
}

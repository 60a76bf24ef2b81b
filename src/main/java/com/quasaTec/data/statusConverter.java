/*
 * Replaces status codes with display labels for list binding.
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

//1表示成功 2表示失败
public class statusConverter implements IValueConverter {
	@Override
	public Object Convert(Object value) {
    	// Any other value is returned unchanged. A null value throws here.
    	if(value.toString().equals("1"))
    		value="成功";
    	else if(value.toString().equals("2"))
    		value="失败";
    	return value;
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}

}

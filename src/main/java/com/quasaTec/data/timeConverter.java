/*
 * Shows a Unix timestamp, given in seconds, as "yyyy-MM-dd HH:mm:ss" text; ConvertBack is a stub
 * returning null.
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class timeConverter implements IValueConverter {
	@Override
	public Object Convert(Object value) {
    	return TimeStamp2Date(value.toString(), "yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}

	/** 
	 * 时间戳转换成字符窜 
	 */  
	public static String TimeStamp2Date(String timestampString, String formats){  
	    // Seconds become milliseconds, so "1" is 1000 ms. Non-numeric text throws
	    // NumberFormatException, and SimpleDateFormat uses the device's default time zone.
	    long timestamp = Long.parseLong(timestampString)*1000;  
	    return new SimpleDateFormat(formats).format(new Date(timestamp));  
	}  
}

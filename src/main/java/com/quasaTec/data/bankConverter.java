/*
 * Turns a bank code from a data row into its Chinese display name, using a fixed static table, so
 * that it can serve as a Binding converter.
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

import java.util.HashMap;
import java.util.Map;

public class bankConverter implements IValueConverter {
	static Map<String, String> banks_ = new HashMap<String, String>();
	static {
		banks_.put("BOCO", "交通银行");
		banks_.put("CEB", "光大银行");
		banks_.put("SPDB", "浦发银行");
		banks_.put("ABC", "农业银行");
		banks_.put("ECITIC", "中信银行");
		banks_.put("CCB", "建设银行");
		banks_.put("CMBC", "民生银行");
		banks_.put("SDB", "深圳发展银行");
		banks_.put("POST", "邮政储蓄银行");
		banks_.put("CMBCHINA", "招商银行");
		banks_.put("CIB", "兴业银行");
		banks_.put("ICBC", "工商银行");
		banks_.put("BOC", "中国银行");
		banks_.put("BCCB", "北京银行");
		banks_.put("GDB", "广发银行");
		banks_.put("HX", "华夏银行");
		banks_.put("XAYH", "西安银行");
		banks_.put("SHYH", "上海银行");
		banks_.put("TJYHT", "天津银行");
		banks_.put("SZNCSYYH", "深圳农村商业银行");
		banks_.put("BJNCSYYH", "北京农村商业银行");
		banks_.put("HZYH", "杭州银行");
		banks_.put("KLYH", "昆仑银行");
	}

	@Override
	public Object Convert(Object value) {
		return change(value);
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}

	public static Object change(Object value) {
		// Unknown codes pass through unchanged, e.g. "XYZ" stays "XYZ"; a null value throws
		// because toString is called on it.
		String name = banks_.get(value.toString());
		return name != null ? name : value;
	}
}

/*
 * Truncates a value's text to at most n characters; e.g. n 3 turns "abcdef" into "abc".
 */
package com.quasaTec.data;

import com.Dralalia.data.IValueConverter;

public class contentConverter implements IValueConverter {
	int n_;

	public contentConverter(int n) {
		n_ = n;
	}

	@Override
	public Object Convert(Object value) {
		String text = value.toString();
		return text.length() > n_ ? text.substring(0, n_) : text;
	}

	@Override
	public Object ConvertBack(Object value) {
		return null;
	}
}

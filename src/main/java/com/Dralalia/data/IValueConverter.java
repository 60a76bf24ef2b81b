/*
 * Converts a bound value for display; Binding calls only Convert.
 */
package com.Dralalia.data;

public interface IValueConverter {
	Object Convert(Object value);

	Object ConvertBack(Object value);
}

/*
 * Builds a one-line text of an object's public instance fields, inherited ones included. Static
 * fields, null fields and fields that cannot be read are left out.
 */
package com.quasaTec.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Util {
	// "Info{code=100000, msg=ok}": the public instance fields that hold a value
	public static String logObject(Object obj) {
		StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append("{");
		String sep = "";
		for (Field f : obj.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				Object value = f.get(obj);
				if (value == null)
					continue;
				sb.append(sep).append(f.getName()).append("=").append(value);
				sep = ", ";
			} catch (IllegalAccessException e) {
			}
		}
		return sb.append("}").toString();
	}
}

/*
 * Holds a string-keyed map; it serializes only if the map and its values are serializable.
 */
package com.Dralalia.data;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;

	Map<String, Object> map_;

	public Map<String, Object> getMap() {
		return map_;
	}

	public void setMap(Map<String, Object> map) {
		map_ = map;
	}
}

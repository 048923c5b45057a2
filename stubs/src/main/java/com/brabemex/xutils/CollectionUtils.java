// Stand-in for the maker's unpublished xutils library: only the members xjob-client calls.
package com.brabemex.xutils;

import java.util.HashMap;

public class CollectionUtils {

	/**
	 * @return a HashMap pairing keys[i] with values[i]
	 */
	public static <K, V> HashMap<K, V> asHashMap(K[] keys, V[] values) {
		HashMap<K, V> map = new HashMap<>(keys.length * 2);
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}

}

/*
 * Generic pair whose key and value are set once in the constructor and only read afterwards.
 */
package com.brabemex.xjob.jwt;

public class KeyValueVo<K, V> {

	private final K key;
	private final V value;

	public KeyValueVo(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}

}

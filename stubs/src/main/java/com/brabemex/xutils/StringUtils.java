// Stand-in for the maker's unpublished xutils library: only the members xjob-client calls.
package com.brabemex.xutils;

public class StringUtils {

	/**
	 * null, empty or only whitespace is blank
	 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}

}

// Stand-in for the maker's unpublished xutils library: only the members xjob-client calls.
package com.brabemex.xutils;

public class Assert {

	/**
	 * @throws IllegalArgumentException with that message when the text is blank
	 */
	public static void hasText(String text, String message) {
		org.springframework.util.Assert.hasText(text, message);
	}

}

// Stand-in for the maker's unpublished xutils library: only the members xjob-client calls.
package com.brabemex.xutils;

public class ExceptionUtils {

	/**
	 * @return the exception's class and message
	 */
	public static String getExceptionMsg(Exception e) {
		return e.getClass().getName() + ": " + e.getMessage();
	}

}

/*
 * Declares four flag constants, INVOKE, EXECUTING, STOP and TEST, with no fields or behaviour.
 */
package com.brabemex.enums;

public enum MethodFlag {
	
	INVOKE, EXECUTING, STOP, TEST;

}

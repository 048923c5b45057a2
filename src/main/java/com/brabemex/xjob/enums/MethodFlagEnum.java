/*
 * Operation selectors used to pick which job handler serves a request.
 */
package com.brabemex.xjob.enums;

public enum MethodFlagEnum {
	INVOKE,EXECUTING,STOP,TEST;
}

/*
 * States a status poll reports: running, finished, or unknown id.
 */
package com.brabemex.xjob.enums;

public enum JobStatusEnum {
	EXECUTING,FINISHED,UNKNOWN;
}

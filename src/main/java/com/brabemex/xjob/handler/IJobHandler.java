/*
 * Contract shared by the handlers, each serving one request kind on a shared executor.
 */
package com.brabemex.xjob.handler;

import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResponse;

import java.util.concurrent.ExecutorService;

public interface IJobHandler {
	JobResponse handle(JobRequest jobRequest, ExecutorService executorService);
}

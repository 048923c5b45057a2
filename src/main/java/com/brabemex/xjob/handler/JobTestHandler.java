/*
 * Checks whether a job class named in the request can be resolved from the job cache, without
 * running it. A blank class path, a null lookup result and a lookup exception each produce a
 * failed response with a short reason, and a resolved job produces success. Nothing is submitted
 * to the executor.
 */
package com.brabemex.xjob.handler;

import com.brabemex.xjob.annotation.JobHandlerType;
import com.brabemex.xjob.api.Job;
import com.brabemex.xjob.component.JobCacheCom;
import com.brabemex.xjob.enums.MethodFlagEnum;
import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResponse;
import com.brabemex.xjob.model.JobTestResponse;
import com.brabemex.xutils.StringUtils;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
@JobHandlerType(MethodFlagEnum.TEST)
public class JobTestHandler implements IJobHandler, ApplicationContextAware {
	
	private static final Logger logger = LoggerFactory.getLogger(JobTestHandler.class);

	/**
	 * Set from the application context in setApplicationContext before handle can use it.
	 */
	private JobCacheCom mJobCacheCom;
	
	@Override
	public JobResponse handle(JobRequest jobRequest, ExecutorService executorService) {
		JobTestResponse jobTestResponse = new JobTestResponse();
		String classFullPath = jobRequest.getClassFullPath();
		// Blank input is rejected before touching the cache, e.g. "  " gives success=false with
		// "Class full path is null.".
		if (StringUtils.isBlank(classFullPath)) {
			jobTestResponse.setSuccess(false);
			jobTestResponse.setResult("Class full path is null.");
		} else {
			try {
				Job job = mJobCacheCom.getJob(jobRequest.getClassFullPath());
				// A null return and a thrown exception are treated separately: the first gets a
				// fixed message, the second reports the exception's own message.
				if (job != null) {
					jobTestResponse.setSuccess(true);
					jobTestResponse.setResult("Test Success!");
				} else {
					jobTestResponse.setSuccess(false);
					jobTestResponse.setResult("Test fail! job is null");
				}
			} catch (Exception e) {
				logger.error("processTestRequest has error", e);
				jobTestResponse.setSuccess(false);
				// The result carries e.getMessage(), which can be null for exceptions created
				// without a message.
				jobTestResponse.setResult(e.getMessage());
			} 
		}
		return jobTestResponse;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.mJobCacheCom = applicationContext.getBean(JobCacheCom.class);
	}

}

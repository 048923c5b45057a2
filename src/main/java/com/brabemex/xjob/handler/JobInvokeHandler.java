/*
 * Starts a job asynchronously for the INVOKE request kind. It resolves the job by class path from
 * the cache, submits an XJobRunner to the shared executor, and records the run in the executing
 * map. The answer reports whether submission succeeded and which client address ran it.
 */
package com.brabemex.xjob.handler;

import com.brabemex.xjob.annotation.JobHandlerType;
import com.brabemex.xjob.api.Job;
import com.brabemex.xjob.component.ClientServerCom;
import com.brabemex.xjob.component.JobCacheCom;
import com.brabemex.xjob.enums.MethodFlagEnum;
import com.brabemex.xjob.model.JobInvokeResponse;
import com.brabemex.xjob.model.JobProcessInfo;
import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResponse;
import com.brabemex.xjob.runner.XJobRunner;
import com.brabemex.xutils.ExceptionUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
@JobHandlerType(MethodFlagEnum.INVOKE)
public class JobInvokeHandler implements IJobHandler, ApplicationContextAware {
	
	private static final Logger logger = LoggerFactory.getLogger(JobInvokeHandler.class);

	/**
	 * Both components are looked up from the application context in setApplicationContext and must
	 * be set before handle is called.
	 */
	private JobCacheCom mJobCacheCom;
	private ClientServerCom mClientServerCom;
	
	@Override
	public JobResponse handle(JobRequest jobRequest, ExecutorService executorService) {
		JobInvokeResponse invokeResp = new JobInvokeResponse();
		try {
			// A failed lookup throws here and lands in the catch, so nothing is submitted or
			// recorded for that id.
			Job job = mJobCacheCom.getJob(jobRequest.getClassFullPath());
			// The runner gets both shared maps so it can work with the run's entries alongside the
			// status and stop handlers.
			Future<?> future = executorService.submit(new XJobRunner(job, jobRequest, 
					mJobCacheCom.getExecutingMap(), mJobCacheCom.getFinishedMap()));
			// The entry keeps the Future keyed by jobDetailId, which the stop handler later uses
			// to cancel the run.
			mJobCacheCom.getExecutingMap().put(jobRequest.getJobDetailId(), new JobProcessInfo(job, future));
			// The caller receives this client's address together with the success flag.
			invokeResp.setClientIpPort(mClientServerCom.getClientIpPort());
			invokeResp.setSuccess(true);
		} catch (Exception e) {
			logger.error("handle has error", e);
			invokeResp.setSuccess(false);
			invokeResp.setErrorMsg("job 调用出现异常："+ExceptionUtils.getExceptionMsg(e));
		}
		return invokeResp;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.mJobCacheCom = applicationContext.getBean(JobCacheCom.class);
		this.mClientServerCom = applicationContext.getBean(ClientServerCom.class);
	}

}

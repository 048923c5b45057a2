/*
 * Reports the state of one job run by looking up its jobDetailId in the cache's executing and
 * finished maps. Executing wins over finished, and a finished result is handed out once and then
 * dropped.
 */
package com.brabemex.xjob.handler;

import com.brabemex.xjob.annotation.JobHandlerType;
import com.brabemex.xjob.component.JobCacheCom;
import com.brabemex.xjob.enums.JobStatusEnum;
import com.brabemex.xjob.enums.MethodFlagEnum;
import com.brabemex.xjob.model.JobExecutingResponse;
import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResponse;

import java.util.concurrent.ExecutorService;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 执行中的任务处理器<br>
 * 当有任务处理完成时,便会从executingMap中删除执行过的任务,因此当前任务一定会在finishedMap里, 这就是为什么需要先判断executingMap的原因
 */
@Component
@JobHandlerType(MethodFlagEnum.EXECUTING)
public class JobExecutingHandler implements IJobHandler, ApplicationContextAware {
	
	/**
	 * Set from the application context in setApplicationContext, so handle must not run before
	 * Spring has initialized this bean.
	 */
	private JobCacheCom mJobCacheCom;
	
	@Override
	public JobResponse handle(JobRequest jobRequest, ExecutorService executorService) {
		JobExecutingResponse execResp = new JobExecutingResponse();
		long jobDetailId = jobRequest.getJobDetailId();
		// The executingMap check must come first, because the same id can also sit in finishedMap.
		if (mJobCacheCom.getExecutingMap().containsKey(jobDetailId)) { //此任务正在运行
			execResp.setJobStatus(JobStatusEnum.EXECUTING);
		} else if (mJobCacheCom.getFinishedMap().containsKey(jobDetailId)) { //此任务已经完毕
			execResp.setJobStatus(JobStatusEnum.FINISHED);
			execResp.setJobResult(mJobCacheCom.getFinishedMap().get(jobDetailId));
			// Removing the entry makes the result one-shot: a second query for the same id finds
			// neither map and reports UNKNOWN.
			mJobCacheCom.getFinishedMap().remove(jobDetailId);
		} else { //其他状态,一般是任务执行异常
			execResp.setJobStatus(JobStatusEnum.UNKNOWN);
		}
		return execResp;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.mJobCacheCom = applicationContext.getBean(JobCacheCom.class);
	}

}

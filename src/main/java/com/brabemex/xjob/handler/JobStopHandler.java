/*
 * Stops a running job found by jobDetailId in the executing map. Jobs extending AbstractJob are
 * asked to stop cooperatively, and the run's Future is cancelled with interruption in every case.
 * A human-readable detail string records which path ran and the cancel outcome.
 */
package com.brabemex.xjob.handler;

import com.brabemex.xjob.annotation.JobHandlerType;
import com.brabemex.xjob.api.AbstractJob;
import com.brabemex.xjob.api.Job;
import com.brabemex.xjob.component.JobCacheCom;
import com.brabemex.xjob.enums.MethodFlagEnum;
import com.brabemex.xjob.model.JobProcessInfo;
import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResponse;
import com.brabemex.xjob.model.JobStopResponse;
import com.brabemex.xjob.utils.NetUtils;
import com.brabemex.xutils.ExceptionUtils;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
@JobHandlerType(MethodFlagEnum.STOP)
public class JobStopHandler implements IJobHandler, ApplicationContextAware {
	
	private static final Logger logger = LoggerFactory.getLogger(JobStopHandler.class);

	/**
	 * Filled from the application context in setApplicationContext and must be set before handle
	 * runs.
	 */
	private JobCacheCom mJobCacheCom;
	
	@Override
	public JobResponse handle(JobRequest jobRequest, ExecutorService executorService) {
		JobStopResponse stopResp = new JobStopResponse(); 
		StringBuilder stopDetail = new StringBuilder(16);
		try {
			Long jobDetailId = jobRequest.getJobDetailId();
			JobProcessInfo jobProcessInfo = mJobCacheCom.getExecutingMap().get(jobDetailId);
			// An unknown id is not an error: the response is success=true with a message naming
			// this host's IP.
			if (jobProcessInfo == null) {
				stopResp.setSuccess(true);
				stopResp.setStopDetail(String.format("jobDetailId:%s 在 %s 上不存在", jobDetailId, NetUtils.getLocalAddressIp()));
				return stopResp;
			}
			Job job = jobProcessInfo.getJob();
			// Only AbstractJob exposes stop(); other Job implementations rely solely on the
			// interrupt from the Future cancel below.
			if (job instanceof AbstractJob) {
				AbstractJob absJob = (AbstractJob) job;
				absJob.stop();
				stopDetail.append("任务正在停止..... 请稍后查看任务状态");
			} else {
				stopDetail.append("该任务没有继承AbstractJob接口, 不确一定能停掉这个任务.(注:只有任务存在sleep,wait等阻塞情况时, 才能停掉");
			}
			//获取未完成的任务取消执行
			boolean flag = jobProcessInfo.getFuture().cancel(Boolean.TRUE);
			// cancel(true) returns false when the run already completed or was cancelled, so the
			// detail may read "future cancel result false" even after a stop request.
			stopDetail.append(String.format(", future cancel result %s", flag));
			stopResp.setSuccess(true);
			// The entry is not removed from the executing map here.
			stopResp.setStopDetail(stopDetail.toString());
		} catch (Exception e) {
			logger.error(".handle has error", e);
			stopResp.setSuccess(false);
			stopResp.setErrorMsg("执行停止任务发生异常, 异常信息:"+ ExceptionUtils.getExceptionMsg(e));
		}
		return stopResp;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.mJobCacheCom = applicationContext.getBean(JobCacheCom.class);
	}

}

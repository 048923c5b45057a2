/*
 * Runs one Job for one JobRequest and records the outcome in two maps it shares with its creator.
 * It passes the request's parameter to the job and fills a JobResult with the success flag, the
 * returned text or the exception's class and message, the start and finish dates and the elapsed
 * seconds. It then stores the result in the finished map before it removes the jobDetailId from
 * the executing map.
 */
package com.brabemex.xjob.runner;

import com.brabemex.xjob.api.AbstractJob;
import com.brabemex.xjob.api.Job;
import com.brabemex.xjob.model.JobProcessInfo;
import com.brabemex.xjob.model.JobRequest;
import com.brabemex.xjob.model.JobResult;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用的job执行器
 *
 */
public class XJobRunner implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(XJobRunner.class);

    // 具体的Job任务
    private final Job job;

    // job相应的请求
    private final JobRequest jobRequest;

    // 正在执行的jobDetailId
    private final ConcurrentHashMap<Long, JobProcessInfo> executingConcurrentHashMap;

    // 已经执行完毕的job
    private final ConcurrentHashMap<Long, JobResult> finishedConcurrentHashMap;

    public XJobRunner(Job job, JobRequest jobRequest, ConcurrentHashMap<Long, JobProcessInfo> executingConcurrentHashMap,
                      ConcurrentHashMap<Long, JobResult> finishedConcurrentHashMap) {
        this.job = job;
        this.jobRequest = jobRequest;
        this.executingConcurrentHashMap = executingConcurrentHashMap;
        this.finishedConcurrentHashMap = finishedConcurrentHashMap;
    }

    @Override
    public void run() {
        JobResult jobResult = new JobResult();
        jobResult.setJobDetailId(jobRequest.getJobDetailId());
        // 开始执行job
        jobResult.setActualStartTime(new Date());
        long startTime = System.currentTimeMillis();
        try {
            String result = job.execute(jobRequest.getParam());
            jobResult.setSuccess(true);
            jobResult.setResult(result);
        } catch (Throwable e) {
            // Catching Throwable means errors end here as well as exceptions, so the result is
            // still recorded and the job still leaves the executing map.
            logger.error("job execute has error", e);
            jobResult.setSuccess(false);
            jobResult.setResult(e.getClass().getName() + ": " + e.getMessage());
        }
        // 执行job结束
        jobResult.setActualFinishTime(new Date());
        long endTime = System.currentTimeMillis();
        // Elapsed time is counted in whole seconds and truncated, so 2999 ms gives 2.
        jobResult.setTimeConsume((endTime - startTime) / 1000);
        // 将job添加到已经执行完毕的job里
        finishedConcurrentHashMap.put(jobRequest.getJobDetailId(), jobResult);
        // 将job从正在执行job的list中删除
        executingConcurrentHashMap.remove(jobRequest.getJobDetailId());
        // Only AbstractJob subclasses get open() called, and only after the result is stored and
        // the id is removed from the executing map.
        if (job instanceof AbstractJob) {
            // 释放资源锁
            ((AbstractJob) job).open();
        }
    }
}

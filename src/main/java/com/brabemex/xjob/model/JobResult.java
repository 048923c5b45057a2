/*
 * Outcome of a finished run, handed out once through an EXECUTING poll: when it really started and
 * ended, whether it succeeded, the job's return text and how long it took.
 */
package com.brabemex.xjob.model;

import java.io.Serializable;
import java.util.Date;

/**
 * job执行完毕后的详细信息
 */
public class JobResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long jobDetailId;

    /**
     * The tests read both times from JSON as numbers and expect actualFinishTime to be no smaller
     * than actualStartTime.
     */
    private Date actualStartTime;

    private Date actualFinishTime;

    private boolean success;

    /**
     * The string the job's execute returned, e.g. "loop p1 stopped" for LoopJob run with param p1.
     */
    private String result;

    // 执行耗时，单位秒
    private long timeConsume;

    public Long getJobDetailId() {
        return jobDetailId;
    }

    public void setJobDetailId(Long jobDetailId) {
        this.jobDetailId = jobDetailId;
    }

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public Date getActualFinishTime() {
        return actualFinishTime;
    }

    public void setActualFinishTime(Date actualFinishTime) {
        this.actualFinishTime = actualFinishTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
    }

}

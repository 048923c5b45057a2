/*
 * Holds a running Job together with the Future of its task; the runner's executing map stores
 * these by jobDetailId.
 */
package com.brabemex.xjob.model;

import com.brabemex.xjob.api.Job;

import java.util.concurrent.Future;

/**
 * 依据jobDetailId为key Job和 Future 为value 正在执行的job
 *
 */
public class JobProcessInfo {

    // job
    private Job job;

    // job相应的future
    private Future<?> future;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public JobProcessInfo(Job job, Future<?> future) {
        super();
        this.job = job;
        this.future = future;
    }

    /**
     * The no-arg constructor leaves both fields null until the setters are called.
     */
    public JobProcessInfo() {
        super();
    }

}

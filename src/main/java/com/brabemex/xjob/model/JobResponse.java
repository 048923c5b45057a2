/*
 * Abstract base for job responses that carries only a success flag, which is false until set.
 */
package com.brabemex.xjob.model;

/**
 * job任务相应的基类
 *
 */
public abstract class JobResponse {

    protected boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}

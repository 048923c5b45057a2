/*
 * Message the servlet acts on: methodFlag selects the action, jobDetailId ties INVOKE, EXECUTING
 * and STOP calls to one run, and classFullPath and param pick and feed the job.
 */
package com.brabemex.xjob.model;

import com.brabemex.xjob.enums.MethodFlagEnum;

import java.io.Serializable;

/**
 * 调度端发给客户端的job请求，从http请求体的JSON读取
 */
public class JobRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The tests show that a body without methodFlag is answered with "Http request needs
     * [JobRequest] param."
     */
    private MethodFlagEnum methodFlag;

    /**
     * The tests leave it out of TEST requests.
     */
    private Long jobDetailId;

    // 任务类的全路径名或者@Component设置的bean名称
    private String classFullPath;

    // 任务的入参
    private String param;

    public MethodFlagEnum getMethodFlag() {
        return methodFlag;
    }

    public void setMethodFlag(MethodFlagEnum methodFlag) {
        this.methodFlag = methodFlag;
    }

    public Long getJobDetailId() {
        return jobDetailId;
    }

    public void setJobDetailId(Long jobDetailId) {
        this.jobDetailId = jobDetailId;
    }

    public String getClassFullPath() {
        return classFullPath;
    }

    public void setClassFullPath(String classFullPath) {
        this.classFullPath = classFullPath;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

}

/*
 * Reply to an EXECUTING poll: jobStatus says whether the run is going, done or unknown, and
 * jobResult carries the finished run's details.
 */
package com.brabemex.xjob.model;

import com.brabemex.xjob.enums.JobStatusEnum;

import java.io.Serializable;

public class JobExecutingResponse extends JobResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private JobStatusEnum jobStatus;

    /**
     * The tests read it once jobStatus has become FINISHED.
     */
    private JobResult jobResult;

    public JobStatusEnum getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(JobStatusEnum jobStatus) {
        this.jobStatus = jobStatus;
    }

    public JobResult getJobResult() {
        return jobResult;
    }

    public void setJobResult(JobResult jobResult) {
        this.jobResult = jobResult;
    }

}

/*
 * Reply to a STOP request; the tests expect stopDetail to begin with "jobDetailId:" and the id,
 * and, for a running job, to end with the future's cancel result.
 */
package com.brabemex.xjob.model;

import java.io.Serializable;

public class JobStopResponse extends JobResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String stopDetail;

    private String errorMsg;

    public String getStopDetail() {
        return stopDetail;
    }

    public void setStopDetail(String stopDetail) {
        this.stopDetail = stopDetail;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}

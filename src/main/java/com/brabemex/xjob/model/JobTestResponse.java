/*
 * Reply to a TEST request: result is "Test Success!" when the named job is found, else an error
 * text beginning with the name.
 */
package com.brabemex.xjob.model;

import java.io.Serializable;

public class JobTestResponse extends JobResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

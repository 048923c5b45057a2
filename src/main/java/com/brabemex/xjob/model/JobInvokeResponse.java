/*
 * Serializable response to a job invocation. On top of the inherited success flag, it carries an
 * error message and two strings that identify the client, one by ip-port and one by URL, all set
 * and read through plain getters and setters.
 */
package com.brabemex.xjob.model;

import java.io.Serializable;

public class JobInvokeResponse extends JobResponse implements Serializable {

    private static final long serialVersionUID = -5873493554044978371L;

    private String errorMsg;

    private String clientIpPort;

    private String clientUrl;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getClientIpPort() {
        return clientIpPort;
    }

    public void setClientIpPort(String clientIpPort) {
        this.clientIpPort = clientIpPort;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

}

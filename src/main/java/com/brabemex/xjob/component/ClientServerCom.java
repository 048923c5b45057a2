/*
 * Records the embedded web server's port when Spring reports the server has started. It joins that
 * port with the local IP from NetUtils into an ip:port string.
 */
package com.brabemex.xjob.component;

import com.brabemex.xjob.utils.NetUtils;

import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class ClientServerCom implements ApplicationListener<WebServerInitializedEvent> {

    /**
     * Stays 0 until the event arrives, so earlier calls yield ip:0.
     */
    private int serverPort;

    public String getClientIpPort() {
        return String.format("%s:%s", NetUtils.getLocalAddressIp(), serverPort);
    }

    @Override
    public void onApplicationEvent(WebServerInitializedEvent webServerInitializedEvent) {
        this.serverPort = webServerInitializedEvent.getWebServer().getPort();
    }
}

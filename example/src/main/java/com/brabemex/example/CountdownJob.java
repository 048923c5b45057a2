/*
 * Counts seconds up to the integer in params, sleeping one second per step and checking
 * isTerminated() before each step, then reports how far it got.
 */
package com.brabemex.example;

import com.brabemex.xjob.api.AbstractJob;

import org.springframework.stereotype.Component;

/**
 * 从params读取秒数，每秒走一步，每步之间检查isTerminated()，STOP请求可以结束它
 */
@Component("countdownJob")
public class CountdownJob extends AbstractJob {

    @Override
    public String execute(final String params) {
        int seconds = Integer.parseInt(params.trim());
        int step = 0;
        while (step < seconds && !isTerminated()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                break;
            }
            step++;
        }
        // Example: params " 3 " with isTerminated() true after one step yields "counted 1 of 3
        // seconds, stopped".
        return String.format("counted %d of %s seconds%s", step, params.trim(), isTerminated() ? ", stopped" : "");
    }

}

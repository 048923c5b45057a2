/*
 * Test job that sleeps in 20 ms steps until isTerminated() turns true or the thread is
 * interrupted, then returns "loop " plus params plus " stopped".
 */
package com.brabemex.testapp;

import com.brabemex.xjob.api.AbstractJob;

import org.springframework.stereotype.Component;

/**
 * Runs until it is stopped.
 */
@Component("loopJob")
public class LoopJob extends AbstractJob {

    @Override
    public String execute(final String params) {
        while (!isTerminated()) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                break;
            }
        }
        return "loop " + params + " stopped";
    }

}

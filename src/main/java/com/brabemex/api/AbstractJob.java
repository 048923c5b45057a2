/*
 * Base job with a thread-safe stop flag that stop() sets and open() clears; subclasses supply
 * execute.
 */
package com.brabemex.api;

import com.brabemex.xjob.api.Job;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractJob implements Job {
	
	private AtomicBoolean terminated = new AtomicBoolean(false);

	/**
	 * Lets a running execute implementation poll whether stop() has been requested.
	 */
	public boolean isTerminated() {
		return terminated.get();
	}

	@Override
	public abstract String execute(String para) ;

	public void stop() {
		terminated.set(true);
	}

	public void open() {
		terminated.set(false);
	}
}

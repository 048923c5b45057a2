/*
 * A base for jobs that can be halted from outside: open clears a shared atomic flag before a run,
 * and stop sets it from any thread. The execute method polls the flag through isTerminated.
 */
package com.brabemex.xjob.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 这个类是完成一部分接口，防止客户端任务有bug（比如while循环或递归），需要有stop方法
 * 基于线程安全性考虑，需要有一个boolean标志位，可以以此终止任务
 * 这里使用AtomicBoolean，可以从内存和锁两个角度保证数据的正确性
 * 子方法execute需要实现自己的判断逻辑，控制后台任务的结束timing
 */
public abstract class AbstractJob implements Job {
	
	/**
	 * Starts false, so a job that is never opened still reports that it is not terminated.
	 */
	private final AtomicBoolean terminated = new AtomicBoolean(false);
	
	/**
	 * 用于判断这个任务是否已经终止了，没有直接结束掉一个线程的接口，通过标志位变通实现
	 */
	public boolean isTerminated() {
		return this.terminated.get();
	}

	/**
	 * 子类必须实现的方法，完成线程的执行体
	 */
	@Override
	public abstract String execute(final String params);
	
	/**
	 * 添加一个用于控制线程的简单stop动作，通过标志位设置任务的终止状态
	 */
	public void stop() {
		this.terminated.set(true);
	}
	
	/**
	 * 执行execute任务之前开启这个任务，通过标志位控制任务
	 */
	public void open() {
		this.terminated.set(false);
	}

}

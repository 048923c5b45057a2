package com.brabemex.xjob.api;

/**
 * 这个任务接口是xjob的基础接口
 * 针对任务默认有一个从AbstractJob继承的公共类，使用者可以直接扩展和使用
 */
public interface Job {
	
	/**
	 * 只要实现该方法，即可完成任务调度的任务接口
	 * @param params 入参
	 * @return 返回后台线程运行后，返回客户端的结果
	 */
	public abstract String execute(final String params);

}

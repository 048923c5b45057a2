/*
 * Resolves a job name to a Job bean from the Spring context and caches it. It also holds two
 * shared maps keyed by a Long id: progress of running jobs and results of finished ones. On a
 * cache miss, getJob scans every AbstractJob bean and matches the name against either the bean's
 * @Component value or its package plus simple class name. It then stores the bean so later lookups
 * skip the scan. Spring must call setApplicationContext before getJob is used.
 */
package com.brabemex.xjob.component;

import com.brabemex.xjob.api.AbstractJob;
import com.brabemex.xjob.api.Job;
import com.brabemex.xjob.model.JobProcessInfo;
import com.brabemex.xjob.model.JobResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

@Component
public class JobCacheCom implements ApplicationContextAware {

	/**
	 * 这个executingMap就是用来专门保存当前正在执行的任务列表的
	 */
	private ConcurrentHashMap<Long, JobProcessInfo> executingMap = new ConcurrentHashMap<Long, JobProcessInfo>(32);

	/**
	 * 这个用于保存job运行成功和失败的详细信息
	 */
	private ConcurrentHashMap<Long, JobResult> finishedMap = new ConcurrentHashMap<Long, JobResult>(32);

	/**
	 * 这个缓存用于将所有的Job缓存起来，这里使用执行任务的类的路径作为key
	 */
	private final ConcurrentHashMap<String, Job> jobCache = new ConcurrentHashMap<String, Job>(16);

	/**
	 * 设置一个spring扩展，获取spring的applicationContext
	 */
	private ApplicationContext mApplicationContext;

	/**
	 * 对于客户端指定的任务类，进行提前获取缓存，进行有效判断，是否实现了对应的接口
	 *
	 * @param classFullPath 类的全路径名
	 * @return 返回对应的job
	 * @throws Exception 处理出错后，会向客户端抛出对应的异常
	 */
	public Job getJob(final String classFullPath) throws Exception {
		// 如果缓存中找不到，再去调用，比如说任务刚刚启动或者是虚拟机重启
		Job job = jobCache.get(classFullPath);
		if (job == null) {
			Object obj = null;
			try {
				Map<String, AbstractJob> jobMap = mApplicationContext.getBeansOfType(AbstractJob.class);
				AtomicReference<Class<?>> classAtomicReference = new AtomicReference<>();
				// If several beans match, the last one seen in the scan wins. getUserClass strips
				// a proxy subclass so the simple name is the user's class.
				jobMap.forEach((k, v) -> {
					String classFullName = v.getClass().getPackage().getName() + "." + ClassUtils.getUserClass(v).getSimpleName();
					// 等于@Component 注解设置的bean名称
					Component component = v.getClass().getAnnotation(Component.class);
					if (component != null) {
						String jobName = component.value();
						if (jobName.equals(classFullPath)) {
							classAtomicReference.set(v.getClass());
						}
					}
					// 有些情况下可能没有设置注解，可以用实际的类名进行操作
					if (classFullName.equals(classFullPath)) {
						classAtomicReference.set(v.getClass());
					}
				});
				// If nothing matched, the reference is still null when passed to getBean. A
				// BeansException becomes the not-found message; any other exception is printed and
				// leaves obj null.
				obj = mApplicationContext.getBean(classAtomicReference.get());
			} catch (Exception e) {
				if (e instanceof BeansException) {
					throw new Exception("Spring applicationContext doesn't contains [" + classFullPath + "] bean!");
				} else {
					// 其他异常只打印堆栈
					e.printStackTrace();
				}
			}
			// instanceof is false for null, so a failed lookup that was not rethrown above ends in
			// this exception.
			if (obj instanceof Job) {
				job = (Job) obj;
			} else {
				throw new Exception(classFullPath + " doesn't implements [com.brabemex.api.Job] interface!");
			}
			// 将类缓存起了，放到全局的类里面，后面的调用直接缓存
			jobCache.putIfAbsent(classFullPath, job);
		}
		// A caller that raced another on the same miss returns its own lookup result, even when
		// putIfAbsent kept the other thread's entry.
		return job;
	}

	/**
	 * 获取spring的applicationContext 对象
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.mApplicationContext = applicationContext;
	}

	/**
	 * Hands out the live map, so entries that callers add or remove are seen by every user of this
	 * component.
	 */
	public ConcurrentHashMap<Long, JobProcessInfo> getExecutingMap() {
		return executingMap;
	}

	public ConcurrentHashMap<Long, JobResult> getFinishedMap() {
		return finishedMap;
	}

}

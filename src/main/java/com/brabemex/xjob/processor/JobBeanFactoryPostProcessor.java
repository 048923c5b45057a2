/*
 * During bean-factory post-processing, it builds a map from each MethodFlagEnum to the class of
 * the IJobHandler bean whose JobHandlerType annotation declares that flag. It then registers the
 * map as a singleton.
 */
package com.brabemex.xjob.processor;

import com.brabemex.xjob.annotation.JobHandlerType;
import com.brabemex.xjob.enums.MethodFlagEnum;
import com.brabemex.xjob.handler.IJobHandler;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

@Component
public class JobBeanFactoryPostProcessor implements BeanFactoryPostProcessor {

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // With its default arguments, getBeansOfType instantiates the handler singletons already
        // at this early stage.
        Map<String, IJobHandler> jobHandlerMap = beanFactory.getBeansOfType(IJobHandler.class);
        Map<MethodFlagEnum, Class<?>> map = new HashMap<>(16);
        jobHandlerMap.forEach((k, v) -> {
            JobHandlerType jobHandlerType = v.getClass().getDeclaredAnnotation(JobHandlerType.class);
            MethodFlagEnum methodFlag = jobHandlerType.value();
            // If two handlers declare the same flag, the one visited last wins.
            map.put(methodFlag, v.getClass());
        });
        // The map is registered under the annotation's fully qualified class name, which is the
        // bean name to look it up by.
        beanFactory.registerSingleton(JobHandlerType.class.getName(), map);
    }

}

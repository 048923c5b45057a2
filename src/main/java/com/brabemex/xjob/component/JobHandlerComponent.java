/*
 * Picks the IJobHandler bean for a method flag. A Map bean, registered under JobHandlerType's
 * class name, links each MethodFlagEnum to a handler class, and the bean of that class is then
 * fetched from the context.
 */
package com.brabemex.xjob.component;

import com.brabemex.xjob.annotation.JobHandlerType;
import com.brabemex.xjob.enums.MethodFlagEnum;
import com.brabemex.xjob.handler.IJobHandler;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class JobHandlerComponent {

    @Autowired
    private ApplicationContext applicationContext;

    public IJobHandler getJobHandler(MethodFlagEnum methodFlag) {
        // The map bean is looked up again from the context on every call instead of being kept in
        // a field.
        Map<MethodFlagEnum, Class<?>> map = (Map<MethodFlagEnum, Class<?>>) applicationContext.getBean(JobHandlerType.class.getName(), Map.class);
        Class<?> clazz = map.get(methodFlag);
        return (IJobHandler) applicationContext.getBean(clazz);
    }
}

/*
 * Called by Spring with the importing class's metadata: it reads the @EnableXJob basePackages and
 * has a classpath scanner register what it finds there as beans.
 */
package com.brabemex.xjob.register;

import com.brabemex.xjob.annotation.EnableXJob;

import java.util.Map;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

/**
 * 读取@EnableXJob的basePackages，扫描其中的组件，注册xjob客户端需要的bean
 */
public class XJobRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        Map<String, Object> attributes = importingClassMetadata.getAnnotationAttributes(EnableXJob.class.getName());
        String[] basePackages = (String[]) attributes.get("basePackages");
        // This scanner applies Spring's default filters, so @Component classes in those packages,
        // such as the jobs, become bean definitions.
        new ClassPathBeanDefinitionScanner(registry).scan(basePackages);
    }

}

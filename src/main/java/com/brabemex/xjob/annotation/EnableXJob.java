/*
 * Marks a configuration type so Spring imports XJobRegistrar, and carries a list of package names
 * in basePackages, which defaults to com.brabemex.xjob.
 */
package com.brabemex.xjob.annotation;

import com.brabemex.xjob.register.XJobRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
@Import(value={XJobRegistrar.class})
public @interface EnableXJob {

    String[] basePackages() default "com.brabemex.xjob";

}

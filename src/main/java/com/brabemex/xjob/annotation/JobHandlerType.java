/*
 * A runtime, inherited annotation that tags a type with one MethodFlagEnum value;
 * JobHandlerComponent finds handlers through a Map bean named after this annotation's class.
 */
package com.brabemex.xjob.annotation;

import com.brabemex.xjob.enums.MethodFlagEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface JobHandlerType {

	public MethodFlagEnum value();

}

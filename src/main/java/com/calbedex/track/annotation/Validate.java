package com.calbedex.track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Rule for the request parameter named like the field (see DefBeanValidator): required, and a
 * String must stay shorter than maxLength when maxLength is above 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Validate {
	boolean required() default false;

	int maxLength() default 0;
}

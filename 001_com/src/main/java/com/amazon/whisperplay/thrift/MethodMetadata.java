package com.amazon.whisperplay.thrift;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method: oneway (no reply), the Thrift field ids of its arguments in order, and
 * the field ids of its declared exceptions in the order of its throws clause.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMetadata {
    boolean oneway();

    short[] ids();

    short[] exceptionIds() default {};
}

package com.amazon.whisperplay.thrift;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a struct field with its Thrift field id. isSetIndex is the field's slot in the struct's
 * __isset_vector (primitive fields), or -1 where presence is "not null".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TFieldMetadata {
    short id();

    int isSetIndex() default -1;
}

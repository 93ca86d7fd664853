/*
 * Describes one field of a JSON response for API docs. The empty @Target means it can only appear
 * as a value inside another annotation, such as ApiJsonResponse.
 */
package com.calrenor.kduck.web.swagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口文档：一个字段的说明
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiField {

    String name();

    String value();

    String dataType();

    int position();

    String example();

    boolean allowMultiple() default false;
}

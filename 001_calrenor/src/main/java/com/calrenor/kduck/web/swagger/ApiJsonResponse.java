/*
 * Lists the documented fields of a method's JSON data, one ApiField each, readable by reflection
 * at runtime.
 */
package com.calrenor.kduck.web.swagger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口文档：返回JSON中data的字段说明
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiJsonResponse {

    ApiField[] value();
}

/*
 * Extends JsonObject with a component name, set either by constructors (which pass data, result
 * code and message to the superclass) or later by the setter.
 */
package com.calrenor.kduck.module.apidata.json;

import com.calrenor.kduck.web.json.JsonObject;

/**
 * 与组件交互的JsonObject
 *
 */
public class ComponentJsonObject extends JsonObject {
    /**
     * 组件名称
     */
    private String component;

    /**
     * Leaves component null until setComponent is called.
     */
    public ComponentJsonObject() {
    }

    public ComponentJsonObject(String component) {
        this.component = component;
    }

    public ComponentJsonObject(Object data, String component) {
        super(data);
        this.component = component;
    }

    /**
     * Only component is stored here; the other three arguments go to the superclass.
     */
    public ComponentJsonObject(Object data, int resultCode, String msg, String component) {
        super(data, resultCode, msg);
        this.component = component;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }
}

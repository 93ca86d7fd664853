/*
 * Tree node that adds a disabled flag, false unless set.
 */
package com.calrenor.kduck.module.apidata.builder.model;

public class SingleTree<T> extends Tree<T> {

    private Boolean disabled = false;

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }
}

/*
 * Tree node for multi-select trees, adding a flag that blocks checking and a checked flag.
 */
package com.calrenor.kduck.module.apidata.builder.model;

public class MultipleTree<T> extends Tree<T>{

    /**
     * Both flags start false, so nodes left untouched read as unchecked and checkable.
     */
    private Boolean disabledCheck = false;
    private Boolean checked = false;

    public Boolean getDisabledCheck() {
        return disabledCheck;
    }

    public void setDisabledCheck(Boolean disabledCheck) {
        this.disabledCheck = disabledCheck;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}

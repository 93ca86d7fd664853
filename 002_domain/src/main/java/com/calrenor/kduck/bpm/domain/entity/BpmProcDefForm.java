/*
 * Carries one form entry of a process definition configuration as a mutable bean: its name, key
 * and type, two URLs, a button option string and the owning config code, with a toString that
 * prints every field.
 */
package com.calrenor.kduck.bpm.domain.entity;

public class BpmProcDefForm {
    private String formId;
    private String formName;
    private String formKey;
    private String formType;
    /**
     * Boxed Integer that is null when unset; unboxing an unset value throws NullPointerException,
     * and no value is given a meaning in this class.
     */
    private Integer globalForm;
    private String linkTaskId;
    /**
     * Two separate URL fields are kept for each form; the class does not check either one or fall
     * back from one to the other when one is null.
     */
    private String pcFormUrl;
    private String mobileFormUrl;
    /**
     * Kept as one opaque string that this class never parses.
     */
    private String btnOption;
    /**
     * Like BpmProcDefEvent, the form carries its config code itself, but BpmProcDefConfig has no
     * form list, so a form is tied to a config only through this value.
     */
    private String procDefConfigCode;

    public void setFormId(final String formId) {
        this.formId = formId;
    }

    public void setFormName(final String formName) {
        this.formName = formName;
    }

    public void setFormKey(final String formKey) {
        this.formKey = formKey;
    }

    public void setFormType(final String formType) {
        this.formType = formType;
    }

    public void setGlobalForm(final Integer globalForm) {
        this.globalForm = globalForm;
    }

    public void setLinkTaskId(final String linkTaskId) {
        this.linkTaskId = linkTaskId;
    }

    public void setPcFormUrl(final String pcFormUrl) {
        this.pcFormUrl = pcFormUrl;
    }

    public void setMobileFormUrl(final String mobileFormUrl) {
        this.mobileFormUrl = mobileFormUrl;
    }

    public void setBtnOption(final String btnOption) {
        this.btnOption = btnOption;
    }

    public void setProcDefConfigCode(final String procDefConfigCode) {
        this.procDefConfigCode = procDefConfigCode;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }

    public String getFormKey() {
        return formKey;
    }

    public String getFormType() {
        return formType;
    }

    public Integer getGlobalForm() {
        return globalForm;
    }

    public String getLinkTaskId() {
        return linkTaskId;
    }

    public String getPcFormUrl() {
        return pcFormUrl;
    }

    public String getMobileFormUrl() {
        return mobileFormUrl;
    }

    public String getBtnOption() {
        return btnOption;
    }

    public String getProcDefConfigCode() {
        return procDefConfigCode;
    }

    @Override
    public String toString() {
        return "BpmProcDefForm(formId=" + this.getFormId() + ", formName=" + this.getFormName() + ", formKey=" + this.getFormKey() + ", formType=" + this.getFormType() + ", globalForm=" + this.getGlobalForm() + ", linkTaskId=" + this.getLinkTaskId() + ", pcFormUrl=" + this.getPcFormUrl() + ", mobileFormUrl=" + this.getMobileFormUrl() + ", btnOption=" + this.getBtnOption() + ", procDefConfigCode=" + this.getProcDefConfigCode() + ")";
    }
}

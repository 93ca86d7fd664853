/*
 * Bundles who submitted a task decision, whether it was approved and a comment, and flattens them
 * into a variables map under fixed key names through formatVariables.
 */
package com.calrenor.kduck.bpm.domain.entity;

import com.calrenor.kduck.bpm.core.entity.Submitter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.CollectionUtils;

/**
 * 任务评论
 */
public class BpmTaskComment {
    private Submitter submitter;
    private Boolean approved;
    private String comment;

    /**
     * Returns the caller's map with eight keys added, overwriting any existing entries of the same
     * names; a null or empty map is replaced by a new LinkedHashMap, so an empty map passed in
     * stays empty.
     */
    public Map<String, Object> formatVariables(Map<String, Object> variables) {
        if (CollectionUtils.isEmpty(variables))
            variables = new LinkedHashMap<>(4);
        // A default-constructed Submitter supplies the submitter keys instead of a
        // NullPointerException, and it stays stored in the field after this call.
        if (this.submitter == null)
            this.submitter = new Submitter();

        variables.put("submitterId", this.submitter.getSubmitterId());
        variables.put("submitterName", this.submitter.getSubmitterName());
        variables.put("submitterOrgId", this.submitter.getSubmitterOrgId());
        variables.put("submitterOrgName", this.submitter.getSubmitterOrgName());
        variables.put("submitScopeOrgId", this.submitter.getSubmitScopeOrgId());
        variables.put("submitScopeOrgName", this.submitter.getSubmitScopeOrgName());
        variables.put("approved", this.approved);
        variables.put("comment", this.comment);
        return variables;
    }

    public Submitter getSubmitter() {
        return submitter;
    }

    public Boolean getApproved() {
        return approved;
    }

    public String getComment() {
        return comment;
    }

    public void setSubmitter(final Submitter submitter) {
        this.submitter = submitter;
    }

    public void setApproved(final Boolean approved) {
        this.approved = approved;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}

/*
 * A plain mutable holder of six strings for the submitting user, the user's organisation and the
 * submission's organisation scope, each an id paired with a display name. Nothing is validated,
 * and every field starts as null.
 */
package com.calrenor.kduck.bpm.core.entity;

/**
 * Who submitted or approved a task: the user, the user's organisation, and the organisation scope
 * the submission was made in.
 */
public class Submitter {
	/**
	 * The ids identify records, and the matching name fields hold the text shown to users. The
	 * setters set each one separately, so a pair can get out of step.
	 */
	private String submitterId;
	private String submitterName;
	private String submitterOrgId;
	private String submitterOrgName;
	private String submitScopeOrgId;
	private String submitScopeOrgName;

	public String getSubmitterId() {
		return submitterId;
	}
	public String getSubmitterName() {
		return submitterName;
	}
	public String getSubmitterOrgId() {
		return submitterOrgId;
	}
	public String getSubmitterOrgName() {
		return submitterOrgName;
	}
	public String getSubmitScopeOrgId() {
		return submitScopeOrgId;
	}
	public String getSubmitScopeOrgName() {
		return submitScopeOrgName;
	}
	public void setSubmitterId(final String submitterId) {
		this.submitterId = submitterId;
	}
	public void setSubmitterName(final String submitterName) {
		this.submitterName = submitterName;
	}
	public void setSubmitterOrgId(final String submitterOrgId) {
		this.submitterOrgId = submitterOrgId;
	}
	public void setSubmitterOrgName(final String submitterOrgName) {
		this.submitterOrgName = submitterOrgName;
	}
	public void setSubmitScopeOrgId(final String submitScopeOrgId) {
		this.submitScopeOrgId = submitScopeOrgId;
	}
	public void setSubmitScopeOrgName(final String submitScopeOrgName) {
		this.submitScopeOrgName = submitScopeOrgName;
	}
}

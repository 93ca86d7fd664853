/*
 * Holds a submitter's id and name and their organization's id and name, set one by one or all at
 * once through the four-argument constructor.
 */
package com.calrenor.kduck.bpm.domain.entity.valuepbject;

/**
 * Marked deprecated; BpmTaskComment builds its variables from
 * com.calrenor.kduck.bpm.core.entity.Submitter, not this class.
 */
@Deprecated
public class Submitter {
	private String submitterId;
	private String submitterName;
	private String submitterOrgId;
	private String submitterOrgName;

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
	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public Submitter() {
	}
	/**
	 * The arguments come in the order id, name, org id, org name, all strings, so swapping two of
	 * them still compiles and silently mixes up the fields.
	 */
	public Submitter(final String submitterId, final String submitterName, final String submitterOrgId, final String submitterOrgName) {
		this.submitterId = submitterId;
		this.submitterName = submitterName;
		this.submitterOrgId = submitterOrgId;
		this.submitterOrgName = submitterOrgName;
	}
}

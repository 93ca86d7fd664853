/*
 * Holds an applicant's id and name and their organization's id and name as a mutable bean with
 * getters and setters and no other behavior.
 */
package com.calrenor.kduck.bpm.domain.entity.valuepbject;

public class Applicant{
	/**
	 * All four fields start null, and nothing here checks or requires any of them.
	 */
	private String applicantId;
	private String applicantName;
	private String applicantOrgId;
	private String applicantOrgName;
	public String getApplicantId() {
		return applicantId;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public String getApplicantOrgId() {
		return applicantOrgId;
	}
	public String getApplicantOrgName() {
		return applicantOrgName;
	}
	public void setApplicantId(final String applicantId) {
		this.applicantId = applicantId;
	}
	public void setApplicantName(final String applicantName) {
		this.applicantName = applicantName;
	}
	public void setApplicantOrgId(final String applicantOrgId) {
		this.applicantOrgId = applicantOrgId;
	}
	public void setApplicantOrgName(final String applicantOrgName) {
		this.applicantOrgName = applicantOrgName;
	}
}

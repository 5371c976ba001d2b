/*
 * Holds the string ids for one message: four ids with the business_ prefix, the treatment,
 * diagnosis and test answer ids, a log id and a diagnosis date. Each is private, with a getter and
 * setter that read or assign it directly.
 */
package com.galvaro.bean;

public class MyMsgBusiness {
	
	/**
	 * Each field is null until its setter is called, and the accessors do no checks, so empty
	 * strings and nulls pass through unchanged.
	 */
	private String business_bookedId;//诊断预约
	private String business_diagnosisId;//诊断报告解析：
	private String business_replyId;//回复咨询
	private String business_testAnswerId;//测试结果显示
	
	private String treatmentId;//治疗方案显示：
	private String diagnosisId;//诊断详情
	private String testAnswerId;//测试结果
	private String logId;//主賬戶id，中心接收參數名
	/**
	 * Kept as a string; nothing here parses or checks its format.
	 */
	private String diagnosisDate;
	
	/**
	 * The accessors are not in field order, but each pair still maps to the field with the same
	 * name.
	 */
	public String getDiagnosisId() {
		return diagnosisId;
	}
	public void setDiagnosisId(String diagnosisId) {
		this.diagnosisId = diagnosisId;
	}
	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getBusiness_replyId() {
		return business_replyId;
	}
	public void setBusiness_replyId(String business_replyId) {
		this.business_replyId = business_replyId;
	}
	public String getTreatmentId() {
		return treatmentId;
	}
	public void setTreatmentId(String treatmentId) {
		this.treatmentId = treatmentId;
	}
	public String getBusiness_testAnswerId() {
		return business_testAnswerId;
	}
	public void setBusiness_testAnswerId(String business_testAnswerId) {
		this.business_testAnswerId = business_testAnswerId;
	}
	public String getDiagnosisDate() {
		return diagnosisDate;
	}
	public void setDiagnosisDate(String diagnosisDate) {
		this.diagnosisDate = diagnosisDate;
	}
	public String getBusiness_diagnosisId() {
		return business_diagnosisId;
	}
	public void setBusiness_diagnosisId(String business_diagnosisId) {
		this.business_diagnosisId = business_diagnosisId;
	}
	public String getBusiness_bookedId() {
		return business_bookedId;
	}
	public void setBusiness_bookedId(String business_bookedId) {
		this.business_bookedId = business_bookedId;
	}
	public String getTestAnswerId() {
		return testAnswerId;
	}
	public void setTestAnswerId(String testAnswerId) {
		this.testAnswerId = testAnswerId;
	}
	
	
}

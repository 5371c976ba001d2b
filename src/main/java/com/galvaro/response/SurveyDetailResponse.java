/*
 * Response pairing an int cnt with a list of SurveyDetail entries in tests, both private behind
 * accessors; cnt is set separately, and nothing here ties it to the list size.
 */
package com.galvaro.response;

import com.galvaro.bean.SurveyDetail;

import java.util.ArrayList;

/**
 * 调查问卷获取解答规则具体
 */
public class SurveyDetailResponse extends BaseResponse {
	private int cnt;
	private ArrayList<SurveyDetail> tests;

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public ArrayList<SurveyDetail> getTests() {
		return tests;
	}

	public void setTests(ArrayList<SurveyDetail> tests) {
		this.tests = tests;
	}

}

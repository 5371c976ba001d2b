/*
 * Response whose DiseaseInfo list is public and is also exposed through a plain getter and setter.
 */
package com.galvaro.response;

import com.galvaro.bean.DiseaseInfo;

import java.util.ArrayList;

public class AllDiseaseMapResponse extends BaseResponse {
	public ArrayList<DiseaseInfo> info;

	public ArrayList<DiseaseInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<DiseaseInfo> info) {
		this.info = info;
	}

}

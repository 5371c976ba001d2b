/*
 * Wraps a list of MedicinelCount; getList and setList read and replace the medicineInfo field
 * directly.
 */
package com.galvaro.bean;

import java.util.ArrayList;

public class MedicinelCountList {
	private ArrayList<MedicinelCount> medicineInfo;

	public ArrayList<MedicinelCount> getList() {
		return medicineInfo;
	}

	public void setList(ArrayList<MedicinelCount> List) {
		this.medicineInfo = List;
	}

}

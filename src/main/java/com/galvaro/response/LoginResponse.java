/*
 * Response with four private fields, each read and written only through its own getter and setter.
 * The three object fields stay null, and the unread notice count stays 0, when nothing sets them.
 * The clinicTime and wzUrl fields also appear, with the same names and types, in
 * UrlMessageReponse.
 */
package com.galvaro.response;

import com.galvaro.bean.Doctor;
import com.galvaro.bean.WzUrl;

public class LoginResponse  extends BaseResponse{

	private Doctor doctor;
	private String clinicTime;
	private WzUrl wzUrl;
	private int unreadNotice;

	public int getUnreadNotice() {
		return unreadNotice;
	}

	public void setUnreadNotice(int unreadNotice) {
		this.unreadNotice = unreadNotice;
	}

	public WzUrl getWzUrl() {
		return wzUrl;
	}

	public void setWzUrl(WzUrl wzUrl) {
		this.wzUrl = wzUrl;
	}

	public String getClinicTime() {
		return clinicTime;
	}

	public void setClinicTime(String clinicTime) {
		this.clinicTime = clinicTime;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

}

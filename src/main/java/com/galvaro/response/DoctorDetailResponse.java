/*
 * Response wrapping one Doctor in a private info field with a getter and setter.
 */
package com.galvaro.response;

import com.galvaro.bean.Doctor;

public class DoctorDetailResponse extends BaseResponse {
    private Doctor info;

    public Doctor getInfo() {
        return info;
    }

    public void setInfo(Doctor info) {
        this.info = info;
    }
}

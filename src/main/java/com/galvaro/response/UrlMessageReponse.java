/*
 * Response with a private WzUrl and a clinicTime string behind accessors; the same two fields
 * appear in LoginResponse, so both results carry this data in the same shape.
 */
package com.galvaro.response;

import com.galvaro.bean.WzUrl;

/***
 * @desc 获取url连接情况的Response
 */

public class UrlMessageReponse extends BaseResponse {
    private WzUrl wzUrl;
    private String clinicTime;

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
}

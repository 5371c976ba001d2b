/*
 * Response carrying a public list of FollowUpInfo in info, also reachable through a getter and
 * setter; the list stays null until something assigns it.
 */
package com.galvaro.response;

import com.galvaro.bean.FollowUpInfo;

import java.util.ArrayList;

public class FollowUpListResponse extends BaseResponse {

//	获取疗程下面的复诊记录
//
//	Request： FollowUpListRequest
//
//	Response： FollowUpListResponse

    public ArrayList<FollowUpInfo> info;


    public ArrayList<FollowUpInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<FollowUpInfo> info) {
        this.info = info;
    }
}

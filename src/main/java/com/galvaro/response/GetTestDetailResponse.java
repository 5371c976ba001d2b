package com.galvaro.response;

import com.galvaro.bean.TestDetail;

import java.util.ArrayList;

/**
 * 患者自测结果: cnt is kept apart from info, so nothing here makes it equal info.size().
 */
public class GetTestDetailResponse extends BaseResponse {

    private int cnt;

    private ArrayList<TestDetail> info;

    public int getCnt() {
        return cnt;
    }

    public ArrayList<TestDetail> getInfo() {
        return info;
    }
}

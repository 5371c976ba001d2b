package com.galvaro.response;

import com.galvaro.bean.AfterUserInfo;

import java.util.ArrayList;

/**
 * One page of after-diagnosis patients; total counts all pages and reads 0 when not sent.
 */
public class AfterUserResponse extends BaseResponse {

    private int total;

    private ArrayList<AfterUserInfo> info;

    public int getTotal() {
        return total;
    }

    public ArrayList<AfterUserInfo> getInfo() {
        return info;
    }
}

package com.galvaro.response;

import com.galvaro.bean.WaitUserInfo;

import java.util.ArrayList;

/**
 * One page of waiting patients; total counts all pages and reads 0 when not sent.
 */
public class WaitUserResponse extends BaseResponse {

    private int total;

    private ArrayList<WaitUserInfo> info;

    public int getTotal() {
        return total;
    }

    public ArrayList<WaitUserInfo> getInfo() {
        return info;
    }
}

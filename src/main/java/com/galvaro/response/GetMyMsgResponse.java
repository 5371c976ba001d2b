package com.galvaro.response;

import com.galvaro.bean.MyMsg;

import java.util.ArrayList;

/**
 * One page of the doctor's messages; total counts all pages and reads 0 when not sent.
 */
public class GetMyMsgResponse extends BaseResponse {

    private int total;

    private ArrayList<MyMsg> info;

    public int getTotal() {
        return total;
    }

    public ArrayList<MyMsg> getInfo() {
        return info;
    }
}

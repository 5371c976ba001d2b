package com.galvaro.response;

import java.util.HashMap;

/**
 * 候诊日期: info maps each date ("yyyy-MM-dd") to its patient count; it starts null.
 */
public class WaitingDateResponse extends BaseResponse {

    private HashMap<String, Integer> info;

    public HashMap<String, Integer> getInfo() {
        return info;
    }
}

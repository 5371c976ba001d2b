/*
 * Response holding a private list of Label in info, reachable only through its getter and setter
 * and null until set.
 */
package com.galvaro.response;

import com.galvaro.bean.Label;

import java.util.ArrayList;

/**
 * 全部标签的返回Bean
 */

public class AllLabelsResponse extends BaseResponse {
    private ArrayList<Label> info;

    public ArrayList<Label> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Label> info) {
        this.info = info;
    }
}

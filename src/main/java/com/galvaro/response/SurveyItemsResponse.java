/*
 * Holds the list of available surveys, each with an id and a name, in its items field.
 */
package com.galvaro.response;

import com.galvaro.bean.SurveyItem;

import java.util.ArrayList;

/**
 * 问卷列表; items starts null.
 */
public class SurveyItemsResponse extends BaseResponse {

    private ArrayList<SurveyItem> items;

    public ArrayList<SurveyItem> getItems() {
        return items;
    }
}

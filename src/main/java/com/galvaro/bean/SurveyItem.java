package com.galvaro.bean;

/**
 * One survey that can be filled in or sent; the keys keep their underscores.
 */
public class SurveyItem {

    private int test_id;//问卷id
    private String test_name;//问卷名称

    public int getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }
}

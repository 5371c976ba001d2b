package com.galvaro.bean;

/**
 * One survey answered by the patient. isReaded 0 is unread; score is only shown as text.
 */
public class SurveyLinks {

    private int testAnswerId;//答卷id
    private String testName;//问卷名称
    private String score;//得分
    private String suggestion;//建议
    private int isReaded;//是否已读

    public int getTestAnswerId() {
        return testAnswerId;
    }

    public String getTestName() {
        return testName;
    }

    public String getScore() {
        return score;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public int getIsReaded() {
        return isReaded;
    }
}

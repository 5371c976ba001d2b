package com.galvaro.response;

/**
 * url is the page showing a survey's result; it starts null.
 */
public class SurveyDetailUrlResponse extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}

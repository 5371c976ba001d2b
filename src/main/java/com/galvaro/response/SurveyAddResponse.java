package com.galvaro.response;

/**
 * url is the page where the survey is filled in; it starts null.
 */
public class SurveyAddResponse extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Request with int userId and int doctorId, both 0 by default.
 */
package com.galvaro.request;

public class SurveyLinksRequest extends BaseRequest{
    public int userId;
    public int doctorId;
}

/*
 * Request with int userId, treatmentId and testId, and a String doctorId.
 */
package com.galvaro.request;

public class SurveyAddRequest extends BaseRequest{
    public int userId;
    public String doctorId;
    public int treatmentId;
    public int testId;
}

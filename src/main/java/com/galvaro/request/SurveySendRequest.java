/*
 * Request with int ids, a String doctorId, and testIds held as one String.
 */
package com.galvaro.request;

public class SurveySendRequest extends  BaseRequest{
    public int treatmentId;
    public int userId;
    public String doctorId;
    public String  testIds;
}

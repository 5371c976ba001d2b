/*
 * Request with two Strings, doctorId and diagnosisDate, null until assigned.
 */
package com.galvaro.request;

public class WaitUserFreshRequest extends  BaseRequest {
    public String doctorId;
    public String diagnosisDate;

}

/*
 * Request pairing an int diagnosisId with String remarks, 0 and null by default.
 */
package com.galvaro.request;

public class SendRemarksRequest extends BaseRequest{
    public int diagnosisId;
    public String remarks;
}

/*
 * Request with three int ids, with doctorId typed as int rather than String.
 */
package com.galvaro.request;

public class PreOrNextRecordRequest extends BaseRequest{
    public int doctorId;    //医生ID
    public int userId;  //用户ID
    public int diagnosisId; //诊疗记录ID

}

package com.galvaro.request;

/**
 * 等到病人的列表获取接口
 */
public class WaitingUserRequest extends BaseRequest {
    /**
     * pageSize defaults to "20"; pageNum has no default.
     */
    public String doctorId;  //医生ID
    public String diagnosisDate; //看诊日期
    public String pageNum; //页码
    public String pageSize="20"; //每页条数
}

/*
 * Same fields as AfterUserRequest minus diseaseId; pageSize starts as "20".
 */
package com.galvaro.request;

public class MyMsgRequest extends BaseRequest {
    public String doctorId;
    public String pageNum;
    public String pageSize="20";

}

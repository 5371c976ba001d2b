/*
 * Request fields: pageSize starts as "20", the rest as null or 0.
 */
package com.galvaro.request;

public class AfterUserRequest extends BaseRequest {
    public String doctorId;
    public String pageNum;
    public String pageSize="20";
    public int diseaseId;

}

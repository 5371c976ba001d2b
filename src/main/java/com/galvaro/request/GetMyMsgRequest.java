/*
 * Request whose int pageNum and pageSize are both 0 unless set, with no "20" default.
 */
package com.galvaro.request;

public class GetMyMsgRequest extends BaseRequest {
    public String doctorId;
    public int pageNum;
    public int pageSize;
}

/*
 * Request whose only field, doctorId, is set by its one constructor.
 */
package com.galvaro.request;

/***
 * @desc 获取url连接情况的
 */

public class GetUrlMessageRequest extends BaseRequest{

    public String doctorId;

    public GetUrlMessageRequest(String doctorid)
    {
        this.doctorId=doctorid;
    }
}

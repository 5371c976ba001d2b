/*
 * Request with one String noticeId, which is null until assigned.
 */
package com.galvaro.request;

public class MsgMarkReadRequest extends BaseRequest{
    public String noticeId;
}

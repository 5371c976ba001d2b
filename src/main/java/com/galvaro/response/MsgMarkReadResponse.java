/*
 * Response with one private String noticeId behind a getter and setter.
 */
package com.galvaro.response;

public class MsgMarkReadResponse extends BaseResponse{
    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}

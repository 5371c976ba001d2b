package com.galvaro.bean;

/**
 * One message of the doctor. status 0 is unread and 1 read; businessId is JSON text that is
 * parsed again into MyMsgBusiness. id is only used as text.
 */
public class MyMsg {

    private String id;//消息id
    private int status;//状态
    private int templateId;//模板id
    private int userId;//用户id
    private String title;//标题
    private String content;//内容
    private String createTime;//创建时间
    private String businessId;//业务数据

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBusinessId() {
        return businessId;
    }
}

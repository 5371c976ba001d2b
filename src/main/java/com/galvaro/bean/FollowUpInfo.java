package com.galvaro.bean;

import java.util.ArrayList;

/**
 * One follow-up log of a treatment with its reply thread. reply is a mutable list; a new
 * ReplyBean is appended to it when the doctor replies.
 */
public class FollowUpInfo {

    private int id;//日志id
    private int templateId;//模板id
    private String createTime;//创建时间
    private String title;//标题
    private String displayContent;//内容(HTML)
    private String busynessId;//业务id
    private int userId;//用户id
    private String doctorName;//医生姓名
    private String userName;//患者姓名
    private String imgUrl;//头像
    private ArrayList<ReplyBean> reply;//回复

    public int getId() {
        return id;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getBusynessId() {
        return busynessId;
    }

    public int getUserId() {
        return userId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ArrayList<ReplyBean> getReply() {
        return reply;
    }

    /**
     * One reply; the key decription keeps its spelling.
     */
    public static class ReplyBean {
        private String decription;//回复内容
        private String talkHeaderUrl;//回复人头像

        public String getDecription() {
            return decription;
        }

        public void setDecription(String decription) {
            this.decription = decription;
        }

        public String getTalkHeaderUrl() {
            return talkHeaderUrl;
        }

        public void setTalkHeaderUrl(String talkHeaderUrl) {
            this.talkHeaderUrl = talkHeaderUrl;
        }
    }
}

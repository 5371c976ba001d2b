package com.galvaro.bean;

/**
 * One patient after diagnosis. userAge and sickTime are only shown as text, so they are Strings;
 * diagnosticStatus is a code "0" to "4" or null.
 */
public class AfterUserInfo {

    private int id;//诊疗记录id
    private String userName;//姓名
    private String userAge;//年龄
    private String sickTime;//病程
    private String diseaseName;//病种名称
    private String createTime;//创建时间
    private int visitNum;//就诊次数
    private String diagnosticStatus;//诊断状态
    private int userLevel;//用户等级
    private String diseaseIds;//病种id

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getSickTime() {
        return sickTime;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public String getDiagnosticStatus() {
        return diagnosticStatus;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getDiseaseIds() {
        return diseaseIds;
    }
}

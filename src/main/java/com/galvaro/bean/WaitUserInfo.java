package com.galvaro.bean;

/**
 * One waiting patient. userAge and sickTime are only shown as text, so they are Strings;
 * diseaseName and diseaseId hold comma-separated lists.
 */
public class WaitUserInfo {
    public int id;//诊疗记录id
    public String userName;//姓名
    public String userAge;//年龄
    public String sickTime;//病程
    public String diseaseName;//病种名称
    public String diseaseId;//病种id
    public int visitNum;//就诊次数
    public int userLevel;//用户等级

    public String getDiseaseId() {
        return diseaseId;
    }
}

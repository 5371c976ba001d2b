/*
 * Describes one server endpoint as a path, an HTTP method and a numeric request code, and keeps
 * one shared static instance per endpoint. getUrl prefixes relative paths with the host
 * AppConstant picks at call time. HttpUtil.toNetWork reads the method to choose GET or POST and
 * sends the code back as the callback flag. The static instances are public and mutable, so a
 * setter call or field write on one changes it for every caller.
 */
package com.galvaro.http;

/**
 * 对于网络请求进行简单的封装
 * 将network request的url 的method以及type进行统一管理,方便调用
 */
public class NetUrl {
    public String url;
    public HttpRequestType httpType;
    /**
     * Request code; the shared instances use 1 to 33 with none repeated, which lets one callback
     * tell replies apart by number.
     */
    public int type;
    /**
     * 网络请求的方式
     */
    public enum HttpRequestType {
        HttpGet,
        HttpPost,
        HttpPut,
        HttpDelect,
    }

    /**
     * url must not be null, since getUrl calls startsWith on it.
     */
    public NetUrl(String url, HttpRequestType httpType, int type) {
        this.url = url;
        this.httpType = httpType;
        this.type = type;
    }

    /**
     * 获取当前的网络请求 url
     *
     * @return
     */
    public String getUrl() {
        // The host is read on every call rather than stored, so a relative path follows whichever
        // environment getIsTest reports at that moment: /label/myLabels becomes the chosen host
        // followed by /label/myLabels.
        String realUrl = url;
        if (!url.startsWith("http://")) {
            realUrl = AppConstant.getHTTP_HOME() + url;
        }
        return realUrl;
    }

    /**
     * Changes this instance's path; on a shared static endpoint, every later request through it
     * uses the new path.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取当前url的 http request 方式
     *
     * @return
     */
    public HttpRequestType getHttpType() {
        // Read by HttpUtil.toNetWork to choose GET or POST.
        return httpType;
    }

    /**
     * Changing the method switches which branch of HttpUtil.toNetWork handles this endpoint, and
     * with it which parameter type baseParams must be.
     */
    public void setHttpType(HttpRequestType type) {
        httpType = type;
    }

    /**
     * 获取当前请求的类型,用于区别不同的请求
     *
     * @return
     */
    public int getType() {
        // Passed by HttpUtil.toNetWork as the flag of doGet or doPost.
        return type;
    }

    /**
     * The new code is what the callback receives as flag; reusing another endpoint's code makes
     * their replies indistinguishable by number.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Request code 1; every constant here uses a relative path, so getUrl always adds the current
     * host.
     */
    public static NetUrl MYLABELS_URL = new NetUrl("/label/myLabels", HttpRequestType.HttpGet, 1);
    /**
     * 登录
     */
    public static NetUrl LOGIN_URL = new NetUrl("/usr/doctor/doctor/login", HttpRequestType.HttpPost, 2);
    /**
     * 获取验证码
     */
    public static NetUrl GETFORGETCHECKCODE_URL = new NetUrl("/usr/doctor/common/sendCaptcha", HttpRequestType.HttpPost, 3);
    /**
     * 找回密码
     */
    public static NetUrl FORGETPWD_URL = new NetUrl("/usr/doctor/doctor/forgetPassword", HttpRequestType.HttpPost, 4);
    /**
     * 修改密码
     */
    public static NetUrl CHANGEPWD_URL = new NetUrl("/usr/doctor/doctor/mofidyPassword", HttpRequestType.HttpPost, 5);
    /**
     * 获取坐诊时间
     */
    public static NetUrl CLINICTIMEFORDOCTOR_URL = new NetUrl("/usr/doctor/common/clinicTimeForDoctor", HttpRequestType.HttpGet, 6);
    /**
     * 设置坐诊时间
     */
    public static NetUrl CLINICTIME_URL = new NetUrl("/usr/doctor/doctor/setClinicTime", HttpRequestType.HttpPost, 7);
    /**
     * 修改医生信息
     */
    public static NetUrl MODIFDOCTOR_URL = new NetUrl("/usr/doctor/doctor/modifDoctor", HttpRequestType.HttpPost, 8);
    /**
     * 获取待诊日期列表
     */
    public static NetUrl WAITINGDATE_URL = new NetUrl("/crm/diagnosis/doctor/waitingDates", HttpRequestType.HttpGet, 9);
    /**
     * 获取待诊病人信息列表
     */
    public static NetUrl WAITINGUSER_URL = new NetUrl("/crm/diagnosis/doctor/waitingUsers", HttpRequestType.HttpGet, 10);
    /**
     * 获取已诊患者列表
     */
    public static NetUrl AFTERUSER_URL = new NetUrl("/crm/diagnosis/doctor/afterDiagnosisUsers", HttpRequestType.HttpGet, 11);
    /**
     * 获取医生收到的消息
     */
    public static NetUrl MYMSG_URL = new NetUrl("/flup/notice/doctor/flupNoticesOfDoctor", HttpRequestType.HttpGet, 12);
    /**
     * 患者详情
     */
    public static NetUrl USERINFO_URL = new NetUrl("/crm/diagnosis/common/diagnosisDetail", HttpRequestType.HttpGet, 13);
    /**
     * 刷新待诊患者
     */
    public static NetUrl WAITUSERFRESH_URL = new NetUrl("/usr/user/user/fresh", HttpRequestType.HttpGet, 14);
    /**
     * 接诊
     */
    public static NetUrl MARKUSER_URL = new NetUrl("/crm/diagnosis/doctor/markDiagnosis", HttpRequestType.HttpPost, 15);
    /**
     * 上一个患者
     */
    public static NetUrl PRERECORD_URL = new NetUrl("/crm/diagnosis/doctor/lastTime", HttpRequestType.HttpGet, 16);
    /**
     * 下一个患者
     */
    public static NetUrl NEXTRECORD_URL = new NetUrl("/crm/diagnosis/doctor/nextTime", HttpRequestType.HttpGet, 17);
    /**
     * 复诊列表
     */
    public static NetUrl FOLLOWUPLIST_URL = new NetUrl("/flup/treatment/common/displayUserLogByTreatmentId", HttpRequestType.HttpGet, 18);
    /**
     * 获取所有疾病
     */
    public static NetUrl ALLDISEASEMAP_URL = new NetUrl("/dis/disease/common/allDiseaseMap", HttpRequestType.HttpGet, 19);
    /**
     * 根据疾病获取药品信息
     */
    public static NetUrl MEDICINALSBYDISEASEIDS_URL = new NetUrl("/bas/medicinal/common/medicinalsByDiseaseIds", HttpRequestType.HttpGet, 20);
    /**
     * 保存诊断结果
     */
    public static NetUrl SAVEDIAGNOSISRESULT_URL = new NetUrl("/crm/diagnosisResult/doctor/saveResult", HttpRequestType.HttpPost, 21);
    /**
     * 邀请回访
     */
    public static NetUrl INVITATIONTOVISIT_URL = new NetUrl("/flup/reconsult/doctor/inviteVisit", HttpRequestType.HttpPost, 22);
    /**
     * 完成诊疗
     */
    public static NetUrl COMPLETETREATMENT_URL = new NetUrl("/crm/diagnosis/doctor/completeTreatment", HttpRequestType.HttpPost, 23);
    /**
     * 回复
     */
    public static NetUrl REPLY_URL = new NetUrl("/flup/treatment/common/reply", HttpRequestType.HttpPost, 24);
    /**
     * 测试详情
     */
    public static NetUrl TESTDETAIL_URL = new NetUrl("/test/common/lastPage", HttpRequestType.HttpGet, 25);
    /**
     * 保存备注
     */
    public static NetUrl SENDREMARKS_URL = new NetUrl("/crm/diagnosis/doctor/remarks", HttpRequestType.HttpPost, 26);
    /**
     * 消息已读
     */
    public static NetUrl MARKREAD_URL = new NetUrl("/flup/notice/read", HttpRequestType.HttpGet, 27);
    /**
     * 获取回访模版
     */
    public static NetUrl SURVEYLINKS_URL = new NetUrl("/flup/survey/links", HttpRequestType.HttpGet, 28);
    /**
     * 获取模版题目
     */
    public static NetUrl SURVEYITEMS_URL = new NetUrl("/flup/survey/items", HttpRequestType.HttpGet, 29);
    /**
     * 提交回访任务
     */
    public static NetUrl SENDSURVEY_URL = new NetUrl("/flup/survey/send", HttpRequestType.HttpPost, 30);
    /**
     * 查看回访信息
     */
    public static NetUrl SURVEYDETAIL_URL = new NetUrl("/flup/survey/list", HttpRequestType.HttpGet, 31);
    /**
     * 检查回访任务是否已经布置
     */
    public static NetUrl SURVEYADD_URL = new NetUrl("/flup/survey/surveyAdd", HttpRequestType.HttpGet, 32);
    /**
     * 查看回访详情
     */
    public static NetUrl SURVEYDETAILURL_URL = new NetUrl("/flup/survey/surveyResult", HttpRequestType.HttpGet, 33);

}

/*
 * Holds server addresses, request codes and input patterns. It chooses between a test and a
 * production host by reading an int meta-data value from the app manifest each time getIsTest
 * runs.
 */
package com.galvaro.http;

import android.content.pm.PackageManager;

import com.galvaro.global.GlobalApplication;

/**
 * 储存参数
 */
public class AppConstant {
    /**
     * 获取HTTP服务地址
     */
    public static String getHTTP_HOME() {
        return getIsTest() ? "http://test.clinic.example/clinicNew" : "http://www.clinic.example/clinicNew";
    }

    /**
     * These are fixed when the class loads, so GlobalApplication.applicationContext must be set
     * before AppConstant is first used.
     */
    public static final String ABOUTME_URL = getHTTP_HOME() + "/html5/aboutme";//关于我们
    public static final String MYCARD_URL = getHTTP_HOME() + "/html5/myCard?";//我的名片
    public static final String GETARTICLEINFO_URL = getHTTP_HOME() + "/html5/articleInfo?";//H5获取文章
    public static final String REGISTRATION_URL = getHTTP_HOME() + "/registration.html";//协议详情
    public static final String PUBLISHARTICLE_URL = getHTTP_HOME() + "/clinic/publ";//信息发布链接

    /**
     * get image url
     */
    public static String getIMG_URL() {
        return getIsTest() ? "http://testimg.clinic.example/" : "http://img.clinic.example/";
    }

    /**
     * get jpush alias
     */
    public static String getJpush_Alias() {
        return getIsTest() ? "test_bd_" : "bd_";
    }

    public static boolean getIsTest() {
        try {
            // A value of 0 selects the test hosts. Bundle.getInt also returns 0 when the key is
            // absent, and a package that is not found falls through to production.
            return GlobalApplication.applicationContext.getPackageManager()
                    .getApplicationInfo(GlobalApplication.applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getInt("DADA_ENVIRONMENT") == 0;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    /**
     * 调用照相机返回图片文件
     */
    public final static int CAMERA_WITH_DATA = 1;
    /**
     * 用来标识请求gallery的activity
     */
    public final static int PHOTO_PICKED_WITH_DATA = 2;
    /**
     * 用来标识请求裁剪图片后的activity
     */
    public final static int CROP_BIG_PICTURE = 3;
    /**
     * Matches eleven digits starting with 13 plus any digit, 15 plus any digit but 4, or 18 plus 0
     * or 5 to 9: 13812345678 matches, 15412345678 does not.
     */
    public final static String REG_PHONENUM = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
    /**
     * Allows 6 to 10 characters drawn from word characters and the listed symbols; spaces are not
     * allowed.
     */
    public final static String REG_PASSWORD = "^[\\w`~!@#$%^&*()+\\-_=|{}:;'\",?\\[\\].<>/]{6,10}$";
}

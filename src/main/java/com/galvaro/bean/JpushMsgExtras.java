package com.galvaro.bean;

/**
 * The extras of a pushed notice; businessId is JSON text that is parsed again into MyMsgBusiness.
 */
public class JpushMsgExtras {

    private String businessId;

    public String getBusinessId() {
        return businessId;
    }
}

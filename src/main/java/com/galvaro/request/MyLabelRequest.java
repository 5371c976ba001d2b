/*
 * Request holding a single String doctorid, null until the caller sets it.
 */
package com.galvaro.request;

/**
 * 获取每个人的标签的请求bean
 */
public class MyLabelRequest extends BaseRequest {
    public String doctorid;
}

/*
 * Request with one public String field, mobile, null until set.
 */
package com.galvaro.request;

/***
 * @desc 获取验证码请求bean
 */

public class GetCheckCodeRequest  extends BaseRequest{
    public String mobile;
}

/*
 * Request with three public String fields, all null until assigned.
 */
package com.galvaro.request;

/**
 * @desc 忘记密码请求bean
 */

public class ForgetPasswordRequest  extends BaseRequest{

    public String mobile;

    public String checkCode;

    public String newPassword;

}

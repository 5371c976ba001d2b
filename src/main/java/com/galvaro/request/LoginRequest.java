package com.galvaro.request;

/**
 * @desc 登录请求bean
 */

public class LoginRequest extends BaseRequest {

    /**
     * Both fields are sent as given; the caller decides whether password is already hashed.
     */
    public String mobile;

    public String password;

    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}

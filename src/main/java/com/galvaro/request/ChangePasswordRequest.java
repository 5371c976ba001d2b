/*
 * Holds three private strings fixed by its one constructor; there are no getters or setters, so
 * other classes cannot read them directly.
 */
package com.galvaro.request;

/**
 * 修改密码请求bean
 */
public class ChangePasswordRequest extends BaseRequest {


    private String  doctorid;

    private String  oldpassword;

    private String  newpassword;

    public ChangePasswordRequest(String doctorid, String oldpassword, String newpassword) {
        this.doctorid = doctorid;
        this.oldpassword = oldpassword;
        this.newpassword = newpassword;
    }

}

/*
 * Response with a public UserInfo and a public reconsultable flag, each also behind accessors; the
 * flag is false and info is null unless set, and the boolean getter is named isReconsultable.
 */
package com.galvaro.response;

import com.galvaro.bean.UserInfo;

public class UserDetailResponse extends BaseResponse{
    public UserInfo info;
    public boolean reconsultable;

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public boolean isReconsultable() {
        return reconsultable;
    }

    public void setReconsultable(boolean reconsultable) {
        this.reconsultable = reconsultable;
    }
}

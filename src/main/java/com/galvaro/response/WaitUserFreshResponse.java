/*
 * Response with one public WaitUserFresh in info, also exposed through a getter and setter.
 */
package com.galvaro.response;

import com.galvaro.bean.WaitUserFresh;

public class WaitUserFreshResponse extends BaseResponse {
    public WaitUserFresh info;

    public WaitUserFresh getInfo() {
        return info;
    }

    public void setInfo(WaitUserFresh info) {
        this.info = info;
    }
}

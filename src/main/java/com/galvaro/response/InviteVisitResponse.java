/*
 * Response wrapping one InviteVisit in a private info field with accessors.
 */
package com.galvaro.response;

import com.galvaro.bean.InviteVisit;

public class InviteVisitResponse extends BaseResponse {
    private InviteVisit info;

    public InviteVisit getInfo() {
        return info;
    }

    public void setInfo(InviteVisit info) {
        this.info = info;
    }
}

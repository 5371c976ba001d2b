/*
 * Response wrapping one Worktime in private info, shaped like MyWorkTimeResponse.
 */
package com.galvaro.response;

import com.galvaro.bean.Worktime;

public class SetWorkTimeResponse extends BaseResponse  {

    private Worktime info;

    public Worktime getInfo() {
        return info;
    }

    public void setInfo(Worktime info) {
        this.info = info;
    }
}

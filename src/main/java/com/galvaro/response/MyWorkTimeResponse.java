/*
 * Response wrapping one Worktime in private info, the same shape as SetWorkTimeResponse.
 */
package com.galvaro.response;

import com.galvaro.bean.Worktime;

/**
 * 获取工作时间的接口
 */
public class MyWorkTimeResponse extends BaseResponse  {
    private Worktime info;

    public Worktime getInfo() {
        return info;
    }

    public void setInfo(Worktime info) {
        this.info = info;
    }
}

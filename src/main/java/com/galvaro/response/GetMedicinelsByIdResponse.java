/*
 * Response with a public info list of Medicines whose accessors are named getInfos and setInfos,
 * not getInfo and setInfo.
 */
package com.galvaro.response;

import com.galvaro.bean.Medicines;

import java.util.ArrayList;

public class GetMedicinelsByIdResponse extends BaseResponse{
    public ArrayList<Medicines> info;

    public ArrayList<Medicines> getInfos() {
        return info;
    }

    public void setInfos(ArrayList<Medicines> infos) {
        this.info = infos;
    }

}

/*
 * Response whose SurveyLinks list sits in a private field named links rather than info, behind a
 * getter and setter.
 */
package com.galvaro.response;

import com.galvaro.bean.SurveyLinks;

import java.util.ArrayList;

public class SurveyLinksResponse extends BaseResponse{
    private ArrayList<SurveyLinks> links;

    public ArrayList<SurveyLinks> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<SurveyLinks> links) {
        this.links = links;
    }
}

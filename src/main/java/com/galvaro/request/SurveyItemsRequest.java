package com.galvaro.request;

/**
 * 问卷列表接口
 */
public class SurveyItemsRequest extends BaseRequest{

}

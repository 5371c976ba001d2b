/*
 * Request with an int testAnswerId, unlike the String one in GetTestDetailRequest.
 */
package com.galvaro.request;

public class SurveyDetailUrlRequest extends BaseRequest{
    public int testAnswerId;
}

/*
 * Request holding two int fields, each 0 until the caller assigns it.
 */
package com.galvaro.request;

public class CollectionRequest extends BaseRequest{
    public int diagnosisId;
    public int userLevel;  //用户等级

}

/*
 * Request with one String field, treatmentId, which is null by default.
 */
package com.galvaro.request;

public class FollowUpListRequest extends BaseRequest{
    public String treatmentId;
}

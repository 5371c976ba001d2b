/*
 * Request with a single String doctorId, null until the caller assigns it.
 */
package com.galvaro.request;

public class GetMyWorkTimeRequest extends BaseRequest {
    public String doctorId;
}

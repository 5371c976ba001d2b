/*
 * Adds nothing to BaseResponse, so only code and msg come back.
 */
package com.galvaro.response;

public class SurveySendResponse extends BaseResponse{
}

package com.galvaro.response;

/**
 * Adds nothing to the code and msg it inherits.
 */
public class SendRemarksResponse extends BaseResponse{
//	发送医嘱
//
//	Request：SendRemarksRequest
//
//	Response：SendRemarksResponse
}

package com.galvaro.response;

/**
 * Adds nothing to the code and msg it inherits.
 */
public class CompleteTreatmentResponse extends BaseResponse{
//	结束疗程
//
//	Request： CompleteTreatmentRequest
//
//	Response： CompleteTreatmentResponse
}

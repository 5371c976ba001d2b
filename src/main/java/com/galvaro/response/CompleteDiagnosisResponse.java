package com.galvaro.response;

/**
 * Adds nothing to the code and msg it inherits.
 */
public class CompleteDiagnosisResponse extends BaseResponse{
//	结束诊疗
//
//	Request： CompleteDiagnosisRequest
//
//	Response： CompleteDiagnosisResponse
}

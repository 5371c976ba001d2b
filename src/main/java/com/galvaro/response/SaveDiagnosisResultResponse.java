package com.galvaro.response;

/**
 * Adds nothing to the code and msg it inherits.
 */
public class SaveDiagnosisResultResponse extends BaseResponse{
//	保存诊疗结果
//
//			Request： SaveDiagnosisResultRequest
//
//	Response： SaveDiagnosisResultResponse
}

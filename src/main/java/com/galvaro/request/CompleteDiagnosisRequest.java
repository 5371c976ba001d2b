/*
 * Request with a single int id, which is 0 unless the caller sets it.
 */
package com.galvaro.request;

public class CompleteDiagnosisRequest extends BaseRequest{
    public int id; //诊疗纪录id
}

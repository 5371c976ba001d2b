package com.galvaro.request;

/**
 * Ids, names and medicine data each travel as a single String; diagnosisId and diagnosticStatus
 * default to 0.
 */
public class SaveDiagnosisResultRequest extends BaseRequest{
    public int diagnosisId; //诊疗记录id
    public int diagnosticStatus; //诊疗状态
    public String diseaseIds; //疾病id
    public String diseaseNames; //疾病名称
    public String medicineInfo; //药物名称和剂量
    public String medicineIds; //药物id
}

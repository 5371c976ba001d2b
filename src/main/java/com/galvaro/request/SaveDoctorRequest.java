package com.galvaro.request;

/**
 * Every field is a String, ids included, and each stays null until set.
 */
public class SaveDoctorRequest  extends BaseRequest {

    public String  doctorId; //医生id

    public String  doctorName; //医生姓名

    public String   hosId; //	所属医院id

    public String   deptId; //	所属科室id

    public String    profession; //职称

    public String    experience; //从业经历

    public String    expertise; //专长

    public String    workTime; //看诊时间

}

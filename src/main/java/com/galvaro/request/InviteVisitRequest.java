/*
 * Request with doctorId as a String but treatmentId and userId as ints.
 */
package com.galvaro.request;

public class InviteVisitRequest extends BaseRequest{
    public String doctorId;//医生ID
    public int treatmentId;//　疗程Id
    public int userId;//用户ID

}

/*
 * Request with doctorId, a record id and one String for each weekday, all null until the caller
 * assigns them.
 */
package com.galvaro.request;

public class SetWorkTimeRequest extends BaseRequest {
    public String doctorId;
    public String id;
    public String monday;
    public String tuesday;
    public String wednesday;
    public String thursday;
    public String friday;
    public String saturday;
    public String sunday;
}

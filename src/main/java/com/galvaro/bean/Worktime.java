/*
 * Holds one schedule row: id, doctorid, one string per weekday and an update time.
 */
package com.galvaro.bean;

public class Worktime {
	public String id;
	public String doctorid;
	public String monday;
	public String tuesday;
	public String wednesday;
	public String thursday;
	public String friday;
	public String saturday;
	public String sunday;
	public String updatetime;
}

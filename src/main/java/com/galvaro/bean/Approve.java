/*
 * Holds one record as public fields: strings plus an int doctorid.
 */
package com.galvaro.bean;

public class Approve {
	public String id;
	
	public int doctorid;
	
	public String yyzc; 
	
	public String zcurl; 
	
	public String zyys; 
	
	public String ysurl; 
	
	public String createdate;
	
	public String hospitalphone;
}

/*
 * Holds five private string values, by, yw, qlx, et and zx, each with a getter and setter that
 * read or assign the field directly; all stay null until set.
 */
package com.galvaro.bean;

public class WzUrl {

	private String by;
	
	private String yw;
	
	private String qlx;
	
	private String et;
	
	private String zx;

	public String getBy() {
		return by;
	}

	public void setBy(String by) {
		this.by = by;
	}

	public String getYw() {
		return yw;
	}

	public void setYw(String yw) {
		this.yw = yw;
	}

	public String getQlx() {
		return qlx;
	}

	public void setQlx(String qlx) {
		this.qlx = qlx;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public String getZx() {
		return zx;
	}

	public void setZx(String zx) {
		this.zx = zx;
	}

	
	
}

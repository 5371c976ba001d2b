/*
 * Holds a single public string field, has, with no behaviour.
 */
package com.galvaro.bean;

public class WaitUserFresh {
	public String has;
}

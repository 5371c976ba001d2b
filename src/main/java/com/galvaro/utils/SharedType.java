/*
 * Names the SharedPreferences files used by SharedPreferencesHelper: each constant's key is the
 * file name, and every constant uses MODE_PRIVATE.
 */
package com.galvaro.utils;

import android.content.Context;

public enum SharedType {
	EM_LOGIN("EM_LOGIN", Context.MODE_PRIVATE),
	EM_APPROVE("EM_APPROVE", Context.MODE_PRIVATE),
	EM_MONEY("EM_MONEY", Context.MODE_PRIVATE),
	EM_ISHOME("EM_ISHOME", Context.MODE_PRIVATE),
	EM_ISFIRST("EM_ISFIRST", Context.MODE_PRIVATE),
	EM_ISAUTOLOGIN("EM_ISAUTOLOGIN", Context.MODE_PRIVATE),
	EM_CLINICTIME("EM_CLINICTIME", Context.MODE_PRIVATE),
	EM_GUIDE("EM_GUIDE", Context.MODE_PRIVATE),
	EM_BD("EM_BD", Context.MODE_PRIVATE),
	EM_DISEASES("EM_DISEASES", Context.MODE_PRIVATE),
	EM_MEDICINELS("EM_MEDICINELS", Context.MODE_PRIVATE),
	EM_MEDICINELCOUNTS("EM_MEDICINELCOUNTS", Context.MODE_PRIVATE),
	EM_DISEASEIDS("EM_DISEASEIDS", Context.MODE_PRIVATE),
	EM_MEDICINELIDS("EM_MEDICINELIDS", Context.MODE_PRIVATE),
	EM_WZURL("EM_WZURL", Context.MODE_PRIVATE);

	private String key;
	private int mode;

	SharedType(String key, int mode) {
		this.key = key;
		this.mode = mode;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		// Changing the key or mode mutates the shared enum constant. Every later read and write
		// through that constant then goes to the new file for the rest of the process.
		this.key = key;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

}

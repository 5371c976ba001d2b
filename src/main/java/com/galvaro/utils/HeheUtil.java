/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lower-case hex
 * digits. Both checked exceptions are rethrown as RuntimeException.
 */
package com.galvaro.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class HeheUtil {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String getMD5Str(String str) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] bytes = messageDigest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The 0xff mask turns a negative byte into 0-255 so that %02x always gives two
				// digits. For example, byte -1 becomes 255 and prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.renroria.bdnk;

public final class Manifest {
	public static final class permission {
		/**
		 * Value is the application id plus a permission suffix.
		 */
		public static final String JPUSH_MESSAGE = "com.renroria.bdnk.permission.JPUSH_MESSAGE";
	}
}

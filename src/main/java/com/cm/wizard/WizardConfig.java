/*
 * Holds display type codes, ordered large, medium, small in TYPE_ORDER, plus a mutable config
 * version and a "url" key.
 */
package com.cm.wizard;

public class WizardConfig {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_LARGE = 32;
	public static final int TYPE_MEDIUM = 31;
	public static final int TYPE_SMALL = 33;
	public static final int[] TYPE_ORDER = { TYPE_LARGE, TYPE_MEDIUM, TYPE_SMALL };

	public static int configVersion = 2;

	public static final String URL = "url";

}

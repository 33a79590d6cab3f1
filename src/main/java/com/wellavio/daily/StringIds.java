/*
 * Declares one int compile-time constant, which is copied into any class that references it.
 */
package com.wellavio.daily;

public final class StringIds {
	public static final int stringa = 2131558400;

	public StringIds() {
	}
}

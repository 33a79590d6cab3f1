/*
 * Declares one int compile-time constant, which is copied into any class that references it.
 */
package com.wellavio.daily;

public final class LayoutIds2 {
	public static final int layouta = 2130903040;

	public LayoutIds2() {
	}
}

/*
 * Declares one int compile-time constant, which is copied into any class that references it.
 */
package com.wellavio.daily;

public final class IdIds {
	public static final int ida = 2131230720;

	public IdIds() {
	}
}

/*
 * Holds one compile-time boolean for debug behaviour, fixed to off.
 */
package com.taltator.hotmomeveryday;

public final class DebugFlags {
	
	public static final boolean DEBUG_ENABLED = false;

}

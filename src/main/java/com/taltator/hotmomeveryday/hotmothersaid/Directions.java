/*
 * Holds only the Direction enum, whose values are IN, OUT, and both ways as INOUT.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

public class Directions {
	public enum Direction {
	    IN,
	    OUT,
	    INOUT
	}
}

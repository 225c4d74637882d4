/*
 * Holds one photo tag: an integer x and y position, a direction string and a label. It is filled
 * from an x|y|direction|label entry and read when a tag is drawn or shown.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

public class TagInfo {
	private int x;
	private int y;
	private String direction;
	private String label;

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String paramString) {
		this.label = paramString;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

}

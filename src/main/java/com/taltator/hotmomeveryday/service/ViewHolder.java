package com.taltator.hotmomeveryday.service;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one group or child row of an expandable list, kept in the row's tag.
 */
public class ViewHolder {
	public TextView titleText;
	public TextView infoText;
	public TextView countText;
	public ImageView iconImage;
	public ImageView arrowImage;
	public Button addButton;
	public RelativeLayout rowLayout;
}

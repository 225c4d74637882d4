/*
 * Tag marker built from the tag_view_left layout. It inflates the layout into itself and binds the
 * label and icon views that TagView animates. It sets the label background to 178 of 255 alpha and
 * makes brandIcon the default active icon.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;

	public class TagViewLeft extends TagView{
		public TagViewLeft(Context context) {
			this(context, null);
		}
		public TagViewLeft(Context context, AttributeSet attrs) {
			super(context,attrs);
			LayoutInflater.from(context).inflate(R.layout.tag_view_left, this);
			this.tagText = ((TextView) findViewById(R.id.text));
			this.tagText.getBackground().setAlpha(178);
			this.tagText.setVisibility(View.VISIBLE);
			this.blackIcon1 = ((ImageView) findViewById(R.id.blackIcon1));
			this.blackIcon2 = ((ImageView) findViewById(R.id.blackIcon2));
			this.brandIcon = ((ImageView) findViewById(R.id.brandIcon));
			this.geoIcon = ((ImageView) findViewById(R.id.geoIcon));
			this.activeIcon = this.brandIcon;
			// Called only after every icon field is set, because updateLayout clears and animates
			// them.
			updateLayout();

		}
	}

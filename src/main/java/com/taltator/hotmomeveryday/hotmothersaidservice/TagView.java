/*
 * Base layout for a photo tag marker. It shows a label, animates its icons in a repeating cycle
 * and reports clicks along with the tag's TagInfo. Subclasses inflate a layout, assign tagText and
 * the four icons, then call updateLayout; setTagInfo calls it as well. updateLayout picks the
 * active icon from the direction, clears running animations and starts the white animation unless
 * the cycle is already marked as running. The end tasks chain the cycle: white leads to black on
 * blackIcon1, then the blink on blackIcon2, then white again.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;

public class TagView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Set when a cycle starts and cleared only by clearIconAnimations, so animateActiveIcon starts
	 * at most one cycle until then.
	 */
	public boolean animating;
	Handler handler;
	public ImageView blackIcon1;
	public ImageView blackIcon2;
	public Animation blackAnimIn;
	public Animation blackAnimOut;
	protected ImageView brandIcon;
	protected ImageView geoIcon;
	public ImageView activeIcon;
	public Animation whiteAnim;
	protected TextView tagText;
	private OnTagClickListener clickListener;
	private TagInfo tagInfo;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.animating = false;
		this.handler = new Handler();
		// blackAnimIn and blackAnimOut load the same resource as separate instances, so each can
		// carry its own listener.
		this.blackAnimIn = AnimationUtils.loadAnimation(context, R.anim.black_anim);
		this.blackAnimOut = AnimationUtils.loadAnimation(context, R.anim.black_anim);
		this.whiteAnim = AnimationUtils.loadAnimation(context, R.anim.white_anim);
		setOnClickListener(this);
	}

	/**
	 * All three icons must already be assigned; a null icon throws NullPointerException.
	 */
	public final void clearIconAnimations() {
		blackIcon1.clearAnimation();
		blackIcon2.clearAnimation();
		activeIcon.clearAnimation();
		animating = false;
	}

	public final void animateBlack(ImageView paramImageView) {
		// Each call replaces the listener on the shared Animation with a new one bound to the
		// given view.
		this.blackAnimIn.setAnimationListener(new BlackAnimListener(this,paramImageView));
		paramImageView.clearAnimation();
		paramImageView.startAnimation(this.blackAnimIn);
	}

	public final void animateBlinkBlack(ImageView paramImageView) {
		this.blackAnimOut.setAnimationListener(new BlinkAnimListener(this,paramImageView));
		paramImageView.clearAnimation();
		paramImageView.startAnimation(this.blackAnimOut);
	}

	public final void animateWhite(ImageView paramImageView) {
		this.whiteAnim.setAnimationListener(new WhiteAnimListener(this,paramImageView));
		paramImageView.clearAnimation();
		paramImageView.startAnimation(this.whiteAnim);
	}

	protected final void updateLayout() {
		if ((this.tagText != null) && (this.tagInfo != null)) {
			// Any direction other than "right" makes brandIcon active, shows geoIcon and hides
			// brandIcon. "right" makes geoIcon active, hides geoIcon and shows brandIcon. A null
			// direction throws.
			if (!tagInfo.getDirection().equals("right")) {
				this.activeIcon = this.brandIcon;
				this.geoIcon.setVisibility(View.VISIBLE);
				this.brandIcon.setVisibility(View.GONE);
			} else if (!tagInfo.getDirection().equals("left")) {
				this.activeIcon = this.geoIcon;
				this.geoIcon.setVisibility(View.GONE);
				this.brandIcon.setVisibility(View.VISIBLE);
			}
			this.tagText.setText(this.tagInfo.getLabel());
			this.tagText.setVisibility(View.VISIBLE);
		}
		// Runs even when tagInfo is null, so constructing a subclass is enough to start the icon
		// cycle.
		clearIconAnimations();
		animateActiveIcon();
	}

	public void animateActiveIcon() {
		// The flag stays true after the white animation ends, so repeated calls do not restart the
		// cycle until clearIconAnimations resets it.
		if (!this.animating) {
			this.animating = true;
			animateWhite(this.activeIcon);
		}
	}
	
	public void setTagInfo(TagInfo tagInfo) {
		this.tagInfo = tagInfo;
		updateLayout();
	}

	public TagInfo getTagInfo() {
		return this.tagInfo;
	}
	
	public void setClickListener(OnTagClickListener onTagClickListener) {
		this.clickListener = onTagClickListener;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored when no listener is set. The listener receives the clicked view and
		// the current tagInfo, which may be null.
		if (clickListener != null) {
			clickListener.onTagClick(v, this.tagInfo);
		}
	}

	public interface OnTagClickListener {
		void onTagClick(View view, TagInfo tagInfo);
	}
}

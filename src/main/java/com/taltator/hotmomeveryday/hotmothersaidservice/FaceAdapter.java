/*
 * Adapter for a fixed grid of emoji cells. Position n maps to the drawable named fn, found through
 * AppUtils.getDrawableId, and to the tag text [fn]. getView builds square ImageViews and recycles
 * them.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltator.hotmomeveryday.util.AppUtils;

/**
 * The emoji grid: drawables f0..f102. A cell's item id is its drawable and its tag the emoji's
 * text ("[f12]"), which AppUtils.formatImageTags shows as the picture again.
 */
public class FaceAdapter extends BaseAdapter {

	/**
	 * Cells cover positions 0 to 102.
	 */
	private static final int FACE_COUNT = 103;
	private final Context context;

	public FaceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return FACE_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return "[f" + position + "]";
	}

	@Override
	public long getItemId(int position) {
		return AppUtils.getDrawableId("f" + position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// 35 dp converted to pixels; for example, density 2.0 gives 70 px, and the cast drops
			// any fraction.
			int size = (int) (35 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (ImageView) convertView;
		}
		// Image and tag are reset on every bind, so a recycled view shows the emoji of its new
		// position.
		imageView.setImageResource((int) getItemId(position));
		imageView.setTag(getItem(position));
		return imageView;
	}
}

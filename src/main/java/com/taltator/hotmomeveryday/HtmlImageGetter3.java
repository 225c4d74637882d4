/*
 * Resolves each image source met by Html.fromHtml to a local drawable via AppUtils.getDrawableId,
 * bounded to a 30-unit square scaled for the screen.
 */
package com.taltator.hotmomeveryday;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.taltator.hotmomeveryday.util.AppUtils;

class HtmlImageGetter3 implements Html.ImageGetter {
    final Myshoucanghot activity;

    HtmlImageGetter3(final Myshoucanghot myshoucanghot) {
        activity = myshoucanghot;
    }

    public Drawable getDrawable(final String id) {
        final Drawable image = activity.getResources().getDrawable(
                AppUtils.getDrawableId(id));
        image.setBounds(0, 0,
                AppUtils.scaleForScreen(activity, 30),
                AppUtils.scaleForScreen(activity, 30));
        return image;
    }
}

/*
 * Supplies Html with local drawables for image sources: it maps each source string to a resource
 * id through AppUtils and sizes the drawable to a square.
 */
package com.taltator.hotmomeveryday;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.taltator.hotmomeveryday.util.AppUtils;

class HtmlImageGetter implements Html.ImageGetter {

    final Myfabuhot activity;

    HtmlImageGetter(Myfabuhot activity) {
        this.activity = activity;

    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable d = activity.getResources().getDrawable(AppUtils.getDrawableId(source));
        // Width and height both use the screen-scaled value for 30, so every inline image comes
        // out square.
        d.setBounds(0, 0, AppUtils.scaleForScreen(activity,30),
            AppUtils.scaleForScreen(activity,30));
        return d;
    }
}

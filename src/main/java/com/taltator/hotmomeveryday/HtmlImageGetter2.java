/*
 * Serves as the Html.ImageGetter for Myhuifuhot. Each image source is mapped to a drawable
 * resource id by AppUtils.getDrawableId and returned as a square whose sides are
 * scaleForScreen(activity, 30).
 */
package com.taltator.hotmomeveryday;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.taltator.hotmomeveryday.util.AppUtils;

                class HtmlImageGetter2 implements Html.ImageGetter
                {
                    final Myhuifuhot activity;

                    HtmlImageGetter2(Myhuifuhot activity)
                    {
                        this.activity = activity;
                    }

                    @Override
                    public Drawable getDrawable(String source)
                    {
                        Drawable drawable = null;
                        drawable = activity.getResources().getDrawable(
                                AppUtils.getDrawableId(source));
                        // Bounds must be set, because spanned text draws a drawable at its bounds,
                        // which start out empty.
                        drawable.setBounds(0, 0, AppUtils.scaleForScreen(activity, 30),
                                AppUtils.scaleForScreen(activity, 30));
                        return drawable;
                    }
                }

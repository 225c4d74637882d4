/*
 * Item click listener bound to a Myguanzhu instance; its onItemClick body is empty, so item clicks
 * routed here have no effect.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final Myguanzhu guanzhu;

    ItemClickListener(Myguanzhu guanzhu)
    {
        this.guanzhu = guanzhu;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }
}

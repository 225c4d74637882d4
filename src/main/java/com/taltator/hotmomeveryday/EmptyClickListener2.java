/*
 * Click listener bound to a ZanPeopleAdapter; its onClick has an empty body, so a click runs no
 * code.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final Myshoucanghot.ZanPeopleAdapter owner;

    EmptyClickListener2(Myshoucanghot.ZanPeopleAdapter zanPeopleAdapter) {
        this.owner = zanPeopleAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}

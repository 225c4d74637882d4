/*
 * Dialog button handler that saves the region chosen on Personshezhi as a single "parea"
 * preference and shows it in the region title.
 */
package com.taltator.hotmomeveryday;

import android.content.DialogInterface;

class AreaConfirmListener implements DialogInterface.OnClickListener {
    final Personshezhi owner;

    AreaConfirmListener(Personshezhi personshezhi) {
        this.owner = personshezhi;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The three names are joined with "-", so province A, city B and county C give "A-B-C";
        // commit writes synchronously, so the read on the next line sees the new value.
        this.owner.clientPrefs.edit()
                .putString("parea", this.owner.provinceName + "-" + this.owner.cityName + "-"
                        + this.owner.countyName).commit();
        this.owner.regionTitle.setText(this.owner.clientPrefs.getString("parea", ""));
    }
}

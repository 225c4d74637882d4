/*
 * Opens ExitActivity from the settings screen and passes it two resource strings inside a Bundle
 * stored under the "pc" extra.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final Personshezhi owner;

    ExitClickListener(Personshezhi personshezhi) {
        this.owner = personshezhi;
    }

    @Override
    public void onClick(View view) {
        // The texts travel as a nested Bundle, so a receiver must first fetch the "pc" extra and
        // then read the "exit" and "exitAtten" keys from it.
        Bundle bundle = new Bundle();
        bundle.putString("exit", this.owner.getResources().getString(R.string.CancleLog));
        bundle.putString("exitAtten", this.owner.getResources().getString(R.string.cancletrue));
        Intent intent = new Intent();
        intent.putExtra("pc", bundle);
        intent.setClass(this.owner, ExitActivity.class);
        this.owner.startActivity(intent);
    }
}

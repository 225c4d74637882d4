/*
 * Click handler that saves the tip field's text under the "people" preference and goes back; an
 * empty field only shows a toast and keeps the screen open.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.Toast;

class PeopleSaveListener implements View.OnClickListener {
	final People people;
	PeopleSaveListener(People people){
		this.people=people;

	}
	@Override
	public void onClick(View view) {
		if(people.tipEdit.getText().toString().equals("")){
			Toast.makeText(people,"亲,您还未添加人名", Toast.LENGTH_SHORT).show();
		}else{
			people.editor.putString("people", people.tipEdit.getText().toString());
			people.editor.commit();
			people.onBackPressed();
		}
	}

}

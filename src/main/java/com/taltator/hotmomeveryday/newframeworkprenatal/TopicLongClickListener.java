package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltator.hotmomeveryday.R;

/**
 * Long-press handler for a TipPhotoAdapter row that shows the delete_dialog layout in an
 * AlertDialog styled MyDialogStyle. The no button gets a DismissClickListener, and the yes button
 * gets an AddAmountClickListener carrying this row's position; both hold the shown dialog.
 */
class TopicLongClickListener implements View.OnLongClickListener {
	final MyNutritionStatistics.TipPhotoAdapter adapter;
	private final int position;
	TopicLongClickListener(MyNutritionStatistics.TipPhotoAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public boolean onLongClick(View v) {
		LayoutInflater inflater =adapter. statistics.getLayoutInflater();
		View all = inflater.inflate(R.layout.delete_dialog, (ViewGroup) adapter.statistics.findViewById(R.id.layout_root));
		AlertDialog dialog = new AlertDialog.Builder(adapter.statistics,R.style.MyDialogStyle).setView(all).show();
		Button no = (Button) all.findViewById(R.id.no);
		no.setOnClickListener(new DismissClickListener(this,dialog));
		Button yes = (Button) all.findViewById(R.id.yes);
		yes.setOnClickListener(new AddAmountClickListener(this,position,dialog));
		// Returning true marks the long press as consumed, so the view does not also deliver a
		// normal click for it.
		return true;
	}

}

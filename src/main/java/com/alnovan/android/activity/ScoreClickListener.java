package com.alnovan.android.activity;

import android.view.View;

class ScoreClickListener implements View.OnClickListener {
	
	final DrugInfoHandler handler;

	ScoreClickListener(DrugInfoHandler handler) {
		
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// Opens the activity's score dialog.
		handler.activity.collectDrug();
	}
}

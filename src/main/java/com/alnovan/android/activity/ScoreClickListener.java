package com.alnovan.android.activity;

import android.view.View;

class ScoreClickListener implements View.OnClickListener {
	
	final DrugInfoHandler handler;

	ScoreClickListener(DrugInfoHandler handler) {
		
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// The instructions button: loads the drug's instructions, which DrugInfoHandler shows in a
		// dialog.
		handler.activity.collectDrug();
	}
}

/*
 * Positive-button listener for the instructions dialog shown by DrugInfoHandler; its body is
 * empty.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class DrugInfoDialogListener implements DialogInterface.OnClickListener {
	
	final DrugInfoHandler handler;

	DrugInfoDialogListener(DrugInfoHandler handler) {
		
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

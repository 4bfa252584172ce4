/*
 * Listener for the positive button of the disease info dialog; its onClick body is empty and takes
 * no action.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class DiseaseInfoDialogOkListener implements DialogInterface.OnClickListener {
	final DiseaseInfoDialogListener parent;

	DiseaseInfoDialogOkListener(DiseaseInfoDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {

	}

}

/*
 * Shows the disease's title and description in an AlertDialog, copied as they currently appear in
 * titleView and descriptionView. The positive button is labelled with sm_yes.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.alnovan.android.R;

class DiseaseInfoDialogListener implements View.OnClickListener {
	final DiseaseInfoActivity activity;

	DiseaseInfoDialogListener(DiseaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle(activity.titleView.getText()).setMessage(
				activity.descriptionView.getText()).setPositiveButton(
				activity.getResources().getString(R.string.sm_yes), new DiseaseInfoDialogOkListener(this))
				.show();
	}
}

/*
 * Asks for confirmation before an address row is deleted. A click builds an alert titled with the
 * delete hint; its confirm button gets an AddressDialogClickListener carrying this row's position,
 * and its cancel button gets a NoOpDialogListener.
 */
package com.alnovan.android.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.R;

class DeleteDialogClickListener implements OnClickListener {
	final AddressAdapter adapter;
	private final int position;
	
	DeleteDialogClickListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.adapter.context);
		builder.setTitle(R.string.delete_hint);
		builder.setPositiveButton(R.string.soft_validate_validatebtn,
				new AddressDialogClickListener(this,
						DeleteDialogClickListener.this.position));
		builder.setNegativeButton(R.string.soft_validate_cancle,
				new NoOpDialogListener(this));
		// Back and outside taps are both disabled, so only the two buttons can close the dialog.
		builder.setCancelable(false);
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}

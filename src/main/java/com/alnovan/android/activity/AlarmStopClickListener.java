package com.alnovan.android.activity;

import android.content.DialogInterface;

class AlarmStopClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	final AlarmActivity activity;
	
	AlarmStopClickListener(AlarmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stop playback first so the alarm sound does not outlive the activity.
		activity.mediaPlayer.stop();
		activity.mediaPlayer.release();
		activity.finish();
	}

	/** The back key cancels the dialog; it stops the alarm as the button does. */
	@Override
	public void onCancel(DialogInterface dialog) {
		onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}

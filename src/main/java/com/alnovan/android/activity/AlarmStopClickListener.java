package com.alnovan.android.activity;

import android.content.DialogInterface;

class AlarmStopClickListener implements DialogInterface.OnClickListener {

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
}

/*
 * Opens SetActivity from the about screen and then finishes the about screen, so Back from
 * settings does not return to it.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class AboutOpenSetListener implements View.OnClickListener {
	
	final AboutActivity activity;

	AboutOpenSetListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		intent = new Intent(activity,SetActivity.class);
		activity.startActivity(intent);

		activity.finish();
	}

}

/*
 * Runs on the activity's handler, shows the message prepared by RegisterRequestRunnable, and
 * closes the activity only when registerResult is 1.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

class RegisterResultRunnable implements Runnable {
	
	final RegisterRequestRunnable registerTask;
	
	RegisterResultRunnable(RegisterRequestRunnable registerTask){
		this.registerTask = registerTask;
	}
	
	@Override
	public void run() {
		Toast.makeText(registerTask.clickListener.activity,
				registerTask.resultMessage, Toast.LENGTH_SHORT).show();
		if (registerTask.clickListener.activity.registerResult == 1) {
			registerTask.clickListener.activity.finish();
		}
	}
}

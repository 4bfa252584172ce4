/*
 * Validates the feedback form and submits it in the background. Content is required; email and
 * phone are optional but checked when filled in. The first failing check shows a toast and stops.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.AppVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SubmitFeedbackListener implements View.OnClickListener {

	final FeedBackActivity activity;

	SubmitFeedbackListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		String feedbackContent = this.activity.feedbackContentEdit.getText()
				.toString();
		String email = this.activity.emailEdit.getText().toString();
		String tel = this.activity.phoneEdit.getText().toString();
		Pattern p = Pattern.compile(StringUtils.EMAIL_PATTERN);
		Matcher m = p.matcher(email);
		if (StringUtils.isEmpty(feedbackContent)) {
			Toast.makeText(this.activity, R.string.feedback_note_msg, 0).show();
		} else if ((!StringUtils.isEmpty(email)) && (!m.matches())) {
			Toast.makeText(this.activity, R.string.feedback_mailnot_msg, 0)
					.show();
		} else if ((!StringUtils.isEmpty(tel)) && (!StringUtils.isPhoneNumber(tel))) {
			Toast.makeText(this.activity, R.string.feedback_telnot_msg, 0)
					.show();
		} else {
			// The form is packed into an AppVersion. Content goes into versionName, email into
			// downloadUrl and phone into updateNotes.
			this.activity.userInfo = new AppVersion();
			// Kept on the activity so SubmitFeedbackTask can dismiss it when the request ends.
			this.activity.loadingDialog = ProgressDialog.show(this.activity, "",
					this.activity.getResources().getString(
							R.string.msg_operate_processing_alert), true);
			this.activity.userInfo.setVersionName(feedbackContent);
			this.activity.userInfo.setDownloadUrl(email);
			this.activity.userInfo.setUpdateNotes(tel);
			// Passing the listener lets the task reach the activity and its filled userInfo.
			new Thread(new SubmitFeedbackTask(this)).start();
		}
	}
}

/*
 * Validates the registration form of RegisterActivity on click. When every check passes, it builds
 * the user object, shows a progress dialog and starts RegisterRequestRunnable on a new thread. The
 * checks run in order and each failure shows one toast and stops, so only the first problem is
 * reported.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.Md5Util;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;

class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;
	RegisterClickListener(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The login name must be non-empty and 4 to 14 characters long. For example, 3 or 15
		// characters shows the validity message, while 4 or 14 passes.
		if(StringUtils.isEmpty(activity.loginNameEdit.getText().toString())){
			Toast.makeText(activity, R.string.msg_user_register_loginName_null,
					Toast.LENGTH_SHORT).show();
		} else if (activity.loginNameEdit.getText().toString().length() < 4||activity.loginNameEdit.getText().toString().length() > 14) {
			Toast.makeText(activity, R.string.msg_user_register_loginName_valid,
					Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isEmpty(activity.passwordEdit.getText().toString())){
			Toast.makeText(activity, R.string.msg_user_register_loginPwd_null,
					Toast.LENGTH_SHORT).show();
		} else if(activity.passwordEdit.getText().toString().length()<4){
			Toast.makeText(activity, R.string.msg_user_register_loginPwd_valid,
					Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isEmpty(activity.confirmPasswordEdit.getText().toString())){
			Toast.makeText(activity, R.string.msg_user_register_loginConfirmPwd_null,
					Toast.LENGTH_SHORT).show();
		}else if(!activity.confirmPasswordEdit.getText().toString().equals(activity.passwordEdit.getText().toString())){
			Toast.makeText(activity, R.string.msg_user_register_pwd_unanimous,
					Toast.LENGTH_SHORT).show();
		}else {
			// The user is an OrderGroup carrying the login name and the password passed through
			// Md5Util.md5, not the typed text.
			activity.user = new OrderGroup();
			activity.user.setLoginName(activity.loginNameEdit.getText().toString());
			activity.user.setLoginPwd(Md5Util.md5(activity.passwordEdit.getText().toString()));
			// The dialog is stored on the activity before the thread starts, because
			// RegisterRequestRunnable dismisses it in its finally block.
			activity.progressDialog = ProgressDialog.show(activity, "", activity
					.getResources()
					.getString(R.string.msg_operate_processing_alert), true);
			new Thread(new RegisterRequestRunnable(this)).start();
		}
	}
}

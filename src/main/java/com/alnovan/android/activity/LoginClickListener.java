/*
 * Validates the login form and, if it passes, starts the login in the background. The name and an
 * MD5 of the password go into a new OrderGroup on the activity, a progress dialog opens, and
 * LoginRunnable runs on a new thread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.Md5Util;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderGroup;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText LoginName = (EditText) activity.findViewById(R.id.loginName);
		EditText LoginPwd = (EditText) activity.findViewById(R.id.loginPwd);
		
		if(StringUtils.isEmpty(LoginName.getText().toString())){
			Toast.makeText(activity, R.string.login_name_msg, Toast.LENGTH_SHORT).show();
		}else if(LoginName.getText().toString().indexOf(" ")!=-1){
			Toast.makeText(activity, R.string.login_namepwd_msg, Toast.LENGTH_SHORT).show();
		}else if(StringUtils.isEmpty(LoginPwd.getText().toString())){
			Toast.makeText(activity, R.string.login_pwd_msg, Toast.LENGTH_SHORT).show();
		}else{
			// The credentials are stored on the activity rather than passed along, because
			// LoginRunnable reads savedLoginInfo through its owner after this method returns.
			activity.savedLoginInfo = new OrderGroup();
			activity.savedLoginInfo.setGroupName(LoginName.getText().toString());
			activity.savedLoginInfo.setGroupCode(Md5Util.md5(LoginPwd.getText().toString()));
	
			// LoginRunnable dismisses this dialog in its finally block.
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
			
			new Thread(new LoginRunnable(this)).start();
		}
	}
}

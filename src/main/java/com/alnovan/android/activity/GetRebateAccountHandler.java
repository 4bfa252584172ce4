/*
 * Main-thread handler that reports the result of the rebate-account save, reading status,
 * pendingAccount and account from the activity. It always dismisses the progress dialog that the
 * click listener opened.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.PreferenceHelper;

class GetRebateAccountHandler extends Handler {

    final GetRebateAccountActivity activity;

    GetRebateAccountHandler(GetRebateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 500 and -10 are the failure codes set by the save runnable; any other status shows the
        // result text it prepared.
        if(activity.status == 500){
            Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
        }else if(activity.status == -10){
            Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, activity.pendingAccount, Toast.LENGTH_SHORT).show();
            // arg1 is 1 only after a successful bind, so only then is the account kept in
            // preferences.
            if (msg.arg1 == 1){
                PreferenceHelper.getInstance(activity).putString("aliPayAccount", activity.account);
            }
        }
        activity.progressDialog.dismiss();
    }
}

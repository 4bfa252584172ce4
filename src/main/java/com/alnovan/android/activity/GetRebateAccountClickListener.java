/*
 * Click handler that checks the typed account and starts its background save.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class GetRebateAccountClickListener implements View.OnClickListener {

    final GetRebateAccountActivity activity;

    GetRebateAccountClickListener(GetRebateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity untrimmed, because SaveRebateAccountRunnable and the handler both
        // read it from there.
        activity.account = activity.accountEdit.getText().toString();

        // An empty field only shows a hint; no dialog opens and no thread starts.
        if(StringUtils.isEmpty(activity.account)){
            Toast.makeText(activity, R.string.input_rebateaccount_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        // The indeterminate dialog stays up until GetRebateAccountHandler dismisses it after the
        // runnable posts its message.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);

        new Thread(new SaveRebateAccountRunnable(this)).start();
    }
}

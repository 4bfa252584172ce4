/*
 * Sends the typed account to the account API's bind call and hands the result to the activity's
 * handler. The outcome travels through activity fields: pendingAccount holds a success or failure
 * text, and status becomes -10 or 500 when an exception is thrown. The message's arg1 is 1 only on
 * success.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.R;
import com.alnovan.android.api.AccountApi;

import org.apache.http.conn.HttpHostConnectException;

class SaveRebateAccountRunnable implements Runnable {
    final GetRebateAccountClickListener client;

    SaveRebateAccountRunnable(GetRebateAccountClickListener client) {
        this.client = client;
    }

    @Override
    public void run() {
        boolean flag = false;

        try {
            if (AccountApi.bindAlipayAccount(client.activity.userInfo, client.activity.account)) {
                // The text is prepared here so the handler only has to show it.
                client.activity.pendingAccount = client.activity.getResources().getString(R.string.rebateaccount_save_success_hint);
                flag = true;
            } else {
                client.activity.pendingAccount = client.activity.getResources().getString(R.string.rebateaccount_save_fail_hint);
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            client.activity.status = -10;
        } catch (Exception e) {
            e.printStackTrace();
            client.activity.status = 500;
        }

        // A new Message is built here; sendMessage sets the handler as its target.
        Message msg = new Message();
        if (flag) {
            msg.arg1 = 1;
        }

        client.activity.handler.sendMessage(msg);
    }

}

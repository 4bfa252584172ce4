/*
 * Sends the collected-drug removal request on a background thread. On success it drops the entry
 * at the stored position from the activity's items. A connect failure stores -10 and any other
 * exception stores 500 in errorCode. Message 3 then goes to uiHandler in every case.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.DrugCollectApi;

import org.apache.http.conn.HttpHostConnectException;

class CollectionDeleteThread extends Thread {
    
    final CollectionDeleteClickListener listener;
    private final String itemId;
    private final int position;
    
    CollectionDeleteThread(CollectionDeleteClickListener listener, String itemId, int position) {
        this.listener = listener;
        this.itemId = itemId;
        this.position = position;
    }

    public void run() {
        try {
            // A false result leaves items and errorCode unchanged, so the message alone signals
            // that the request finished.
            if (DrugCollectApi.removeCollectedDrug(listener. activity.loginInfo, itemId)) {
                listener.activity.items.remove(position);
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            listener.activity.errorCode = -10;
        } catch (Exception e) {
            e.printStackTrace();
            listener.activity.errorCode = 500;
        }
        // 通知主线程更新UI
        listener.activity.uiHandler.obtainMessage(3).sendToTarget();
    } 
}

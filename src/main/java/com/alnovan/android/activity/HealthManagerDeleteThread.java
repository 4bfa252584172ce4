/*
 * Worker thread that deletes one diagnosis record on the server. On success it removes the record
 * from the activity's list, and in every case it posts message 2 to the UI handler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.HealthRecordApi;

import org.apache.http.conn.HttpHostConnectException;

class HealthManagerDeleteThread extends Thread {
    private final Long patientId;
    /**
     * Index into recordList of the entry to remove.
     */
    private final int position;
    final HealthManagerActivity activity;

    HealthManagerDeleteThread(HealthManagerActivity activity, Long patientId, int p){
        this.activity = activity;
        this.patientId = patientId;
        this.position = p;
    }

    @Override
    public void run() {
        try {
            // Set before the call so the handler sees 1 unless an exception replaces it with -10
            // or 0.
            activity.status = 1;

            if (HealthRecordApi.removeDiagnosisRecord(patientId, activity.loginInfo)) {
                activity.recordList.remove(position);
            }

        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            activity.status = -10;
        } catch (Exception e) {
            e.printStackTrace();
            activity.status = 0;
        }

        activity.uiHandler.obtainMessage(2).sendToTarget();
    }
}

/*
 * Fetches store data for the activity's current longitude and latitude on a background thread,
 * then reports to searchHandler as message 1.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

class NearbySearchTask implements Runnable {

	private final FindMedicineActivity activity;

	NearbySearchTask(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void run() {

		try {
			this.activity.storeResult = UyaoApi.getDrugInfo(
					this.activity.userInfo2, this.activity.appId,
					this.activity.longitude, this.activity.latitude);
		} catch (ConnectTimeoutException ex) {
			ex.printStackTrace();
			this.activity.loadState = -10;
		} catch (HttpHostConnectException ex) {
			ex.printStackTrace();
			this.activity.loadState = -10;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.loadState = 500;
		}
		// Sent after failures too, so the handler still runs and closes its dialog. After a
		// failure, storeResult keeps its earlier value.
		this.activity.searchHandler.obtainMessage(1,
				this.activity.storeResult).sendToTarget();
	}
}

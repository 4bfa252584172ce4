/*
 * Sends the collect request for the drug shown in DrugInfoActivity, in the background. The outcome
 * is stored on the activity as a string resource id. The task then closes the progress dialog and
 * posts CollectResultTask to the main handler so the result is shown on the UI thread.
 */
package com.alnovan.android.activity;

import com.alnovan.android.R;
import com.alnovan.android.api.DrugCollectApi;

import org.apache.http.conn.HttpHostConnectException;

class CollectTask implements Runnable {
	
	final CollectClickListener listener;

	CollectTask(CollectClickListener listener) {
		
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// The error message is set first, so a false return from collectDrug leaves it in
			// place.
			listener.activity.resultMessage = R.string.msg_coll_error;
			// 收藏当前查看的药品信息
			if (DrugCollectApi.collectDrug(listener.activity.orderGroup, listener.activity.goodsDetail.getGoodsId())) {
				listener.activity.resultMessage = R.string.msg_coll_success;
			}
		} catch (HttpHostConnectException he) {
			he.printStackTrace();
			// A connection failure gets its own message, separate from the one used for any other
			// exception.
			listener.activity.resultMessage = R.string.msg_abnormal_net2work;
		} catch (Exception e) {
			e.printStackTrace();
			listener.activity.resultMessage = R.string.msg_abnormal_network;
		} finally {
			// The finally block runs whatever happened, so the dialog is closed and the result is
			// still posted after an exception.
			listener.activity.progressDialog.dismiss();
			listener.activity.mainHandler.post(new CollectResultTask(this));
		}
	}
}

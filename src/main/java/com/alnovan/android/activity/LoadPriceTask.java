/*
 * Loads the drug's info record into drugInfo in the background. Failures set errorCode to -10 for
 * a refused connection or 500 otherwise.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.DiseaseApi;

import org.apache.http.conn.HttpHostConnectException;

class LoadPriceTask implements Runnable {
	
	final DrugInfoActivity activity;

	LoadPriceTask(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 调用api取得指定药品编号的详细信息
			
			activity.drugInfo = DiseaseApi.getDrugInfoById(activity.goodsDetail
					.getGoodsId(), activity.orderGroup);
		} catch (HttpHostConnectException he) {
			he.printStackTrace();
			activity.errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorCode = 500;
		}
		// Sent on every outcome and carries no object; the handler reads drugInfo from the
		// activity.
		activity.uiHandler.obtainMessage(2).sendToTarget();
	}
}

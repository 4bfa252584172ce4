/*
 * Dialog button handler that removes a family member. It sends a removal request built from the
 * cached login group and the member id, and deletes the local patient row only when the server
 * reports success. It then posts message 2 to the activity's UI handler, whether or not the
 * request failed.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

import com.alnovan.android.api.PatientApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopOrder;

import org.apache.http.conn.HttpHostConnectException;

@SuppressWarnings("deprecation")
class DeleteMemberListener implements DialogInterface.OnClickListener {

	private final FamilyMembersActivity activity;
	private final Long memberId;

	DeleteMemberListener(FamilyMembersActivity activity, Long memberId) {
		this.activity = activity;
		this.memberId = memberId;
	}

	public void onClick(DialogInterface dialog, int which) {

		try {
			OrderGroup group = (OrderGroup) AppCache.getCached(
					"LOGININFO_OBJ", this.activity);
			ShopOrder shopOrder = new ShopOrder();
			shopOrder.setGroup(group);
			shopOrder.setOrderId(this.memberId);
			boolean removeSucessful = PatientApi.removePatient(shopOrder);
			if (removeSucessful) {
				DaoFactory.getPatientDao(this.activity).deleteById(
						shopOrder.getOrderId().longValue());
			}
		} catch (HttpHostConnectException ex) {
			ex.printStackTrace();
			this.activity.errorState = -10;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.errorState = 500;
		}
		// Sent after failures too, so the UI side always gets to check errorState and close its
		// loading dialog.
		this.activity.uiHandler.obtainMessage(2).sendToTarget();
	}
}

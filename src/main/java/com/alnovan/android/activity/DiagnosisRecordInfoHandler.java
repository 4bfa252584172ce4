/*
 * Fills the record detail screen after the load thread finishes. A status of 0 or 500 shows a
 * network error toast, -10 shows a connection error toast, and any other status binds the loaded
 * record. Binding builds the drug list, shows the report files and sets each text field from the
 * record or from a placeholder string. The progress dialog is dismissed in every branch.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugListAdapter3;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.common.StringUtils;

import java.util.List;

/**
 * 处理界面数据绑定
 */
class DiagnosisRecordInfoHandler extends Handler {
	final DiagnosisRecordInfoActivity activity;

	DiagnosisRecordInfoHandler(DiagnosisRecordInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A status of 0 is handled the same as 500, so it also reports a network error.
		if (activity.status == 0 || activity.status == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		} else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else {
			if (activity.record != null && activity.record.getItems() != null) {
				List list = activity.record.getItems();
				// The drug section becomes visible only when the record has at least one item.
				if (list != null && list.size() != 0) {
					DrugListAdapter3 adapter = new DrugListAdapter3(list, activity,
							R.layout.listitem_diagnosis_drug_use);
					activity.diagnosisList.setAdapter(adapter);
					ListViewHeightHelper.setListViewHeight(activity.diagnosisList);
					activity.findViewById(R.id.diagnosisRl).setVisibility(View.VISIBLE);
				}
				activity.showReportFiles(activity.record.getShipment());
				// Each text field falls back to a placeholder string when its record value is
				// empty according to StringUtils.isEmpty.
				if (!StringUtils.isEmpty(activity.record.getCreateTime())) {
					activity.diseaseNameView.setText(activity.record.getCreateTime());
				} else {
					activity.diseaseNameView.setText(R.string.txt_no_diseaseName_data);
				}
				if (!StringUtils.isEmpty(activity.record.getPayTime())) {
					activity.symptomView.setText(activity.record.getPayTime());
				} else {
					activity.symptomView.setText(R.string.txt_no_data);
				}
				// The order number is set directly, with no placeholder.
				activity.createDateView.setText(activity.record.getOrderNo());
				if (!StringUtils.isEmpty(activity.record.getRemark())) {
					activity.hospitalNameView.setText(activity.record.getRemark());
				} else {
					activity.hospitalNameView.setText(R.string.txt_no_data);
				}
				if (!StringUtils.isEmpty(activity.record.getAddress())) {
					activity.drugStoreNameView.setText(activity.record.getAddress());
				} else {
					activity.drugStoreNameView.setText(R.string.txt_no_data);
				}
				// The coupon code is shown in brackets with a suffix, so 3 becomes "(3条)", and the
				// raw value is also kept as the view's tag.
				activity.rowCountView.setText("(" + activity.record.getCouponCode() + "条)");
				activity.rowCountView.setTag(activity.record.getCouponCode());
				activity.scrollView.setVisibility(View.VISIBLE);
			} else {
				// Without a record or an item list, only the drug list is hidden and the scroll
				// view is left unchanged.
				activity.diagnosisList.setVisibility(View.GONE);
			}
		}
		activity.progressDialog.dismiss();
	}
}

/*
 * Sends the selected drugs to the reminder confirmation screen along with the patient id and
 * operation type, and waits for its reply under request code 95.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

import java.io.Serializable;

/** 
 * 点击确认页面事件
 */
class DrugUseSetConfirmClick implements View.OnClickListener {

	/** 所属Activity对象实例 */
	final DrugUseSetActivity activity;
	
	DrugUseSetConfirmClick(DrugUseSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 如果用药核对中的药品为空
		if(this.activity.drugList != null && this.activity.drugList.size() == 0) {
			Toast.makeText(this.activity, R.string.msg_no_drug_selector, Toast.LENGTH_SHORT).show();
		} else {
			// 跳转到新建用药提醒页面
			Intent intent = new Intent();
			intent.setClass(this.activity, RemindConfirmActivity.class);
			intent.putExtra("patientId", this.activity.patientId);
			intent.putExtra("drugList", (Serializable) this.activity.drugList);
			intent.putExtra("operateType", this.activity.operateType);
			this.activity.startActivityForResult(intent, 95);
		}
	}

}

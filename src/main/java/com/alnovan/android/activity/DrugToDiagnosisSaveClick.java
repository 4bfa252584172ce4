/*
 * Collects the record ids of the checked boxes into a comma-separated string on the activity. It
 * then shows a progress dialog and starts DrugToDiagnosisSaveThread, which sends that string.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

/** 
 * 提交信息
 */
class DrugToDiagnosisSaveClick implements View.OnClickListener {

	/** 所属Activity的对象实例 */
	final DrugToDiagnosisActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugToDiagnosisSaveClick(DrugToDiagnosisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 获得选中的记录id
		activity.selectedIds = new StringBuffer();
		// Every child of recordLayout is cast to CheckBox, so the layout must hold only the check
		// boxes DrugToDiagnosisHandler adds.
		for(int index = 0; index < activity.recordLayout.getChildCount(); index++) {
			CheckBox checkBox = (CheckBox) activity.recordLayout.getChildAt(index);
			if(checkBox.isChecked()) {
				activity.selectedIds.append(checkBox.getTag());
				activity.selectedIds.append(",");
			}
		}
		
		// 去掉末尾的逗号
		if(!StringUtils.isEmpty(activity.selectedIds.toString())) {
			// Drops the trailing comma, so tags 12 and 34 give "12,34," and become "12,34". With
			// nothing checked the buffer stays empty.
			activity.selectedIds = new StringBuffer(activity.selectedIds.subSequence(0, activity.selectedIds.toString().length() - 1));
		}
		
		// 显示保存对话框
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
		new DrugToDiagnosisSaveThread(this).start();
	}

}

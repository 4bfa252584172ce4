/*
 * Checks that a drug name was typed on the drug input screen. If so, it shows a blocking progress
 * dialog and hands the upload to DrugInputSubmitThread, which reads the stored drugName.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

/** 
 * 添加药品到共用药库
 */
class DrugInputSubmitClick implements View.OnClickListener {

	/** 所属DrugInputActivity的对象实例 */
	final DrugInputActivity activity;
	
	DrugInputSubmitClick(DrugInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 验证事件
		activity.drugName = activity.drugNameEdit.getText().toString();
		
		// 判断是否为必填项
		if(StringUtils.isEmpty(activity.drugName)) {
			// An empty name stops here, and no dialog or thread is started.
			Toast.makeText(activity, R.string.msg_durg_name_no_input, Toast.LENGTH_LONG).show();
		} else {
			// 显示处理中的对话框
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
			// 启动子线程提交数据
			new DrugInputSubmitThread(this).start();
		}
	}

}

/*
 * Opens the disease name search screen in queryDisease mode, seeded with the current search text,
 * and waits for its result under request code 10.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/** 
 * 查看疾病列表
 */
class DrugToDiagnosisSearchClick implements View.OnClickListener {

	/** 所属Activity对象实例 */
	final DrugToDiagnosisActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugToDiagnosisSearchClick(DrugToDiagnosisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 打开疾病名称搜索页面
		Intent intent = new Intent(activity, DiseaseNameSearchActivity.class);
		intent.putExtra("operateType", "queryDisease");
		intent.putExtra("keyWord", activity.searchEdit.getText().toString());
		activity.startActivityForResult(intent, 10);
	}

}

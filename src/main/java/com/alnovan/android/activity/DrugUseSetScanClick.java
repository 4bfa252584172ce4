package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.support.camera.CaptureActivity;

import java.io.Serializable;

/** 
 * 条码扫描事件
 */
class DrugUseSetScanClick implements View.OnClickListener {

	/** 所属Activity对象实例 */
	final DrugUseSetActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugUseSetScanClick(DrugUseSetActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Passes the patient, the current drug list and the "barCodeScan" operate type to the capture
	 * screen. This page finishes after starting it.
	 */
	@Override
	public void onClick(View view) {
		// 打开条码扫描页面
		Intent intent = new Intent();
		intent.putExtra("patientId", this.activity.patientId);
		intent.putExtra("drugList", (Serializable) this.activity.drugList);
		intent.putExtra("operateType", "barCodeScan");
		intent.setClass(this.activity, CaptureActivity.class);
		// The reply target of this page (request 95) passes to the capture screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

}

/*
 * Builds an AddressInfo from the default medication settings and saves it through UyaoApi on the
 * calling thread. The three picker texts go into province, city and district, the notification
 * flags into zipCode, and the phone into recipient. On success it toasts and finishes; on failure
 * it sets status to -10 or 500. Either way it dismisses the progress dialog and posts
 * DrugUseDefaultErrorRunnable.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.AddressInfo;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 保存信息
 */
class DrugUseDefaultSaveClick implements View.OnClickListener {
	
	/** 所属DrugUseDefaultSetActivity的对象实例 */
	final DrugUseDefaultSetActivity activity;

	DrugUseDefaultSaveClick(DrugUseDefaultSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 获取地址信息
		AddressInfo addressInfo = new AddressInfo();
		addressInfo.setProvince(this.activity.firstDinnerText.getText().toString());
		addressInfo.setCity(this.activity.secondDinnerText.getText().toString());
		addressInfo.setDistrict(this.activity.thirdDinnerText.getText().toString());
		// 验证电话选中时，电话不能为空
		if(this.activity.smsCheck.isChecked()) {
			// 做空验证
			if(StringUtils.isEmpty(this.activity.phoneEdit.getText().toString()) || (!StringUtils.isValidPhone(this.activity.phoneEdit.getText().toString()))) {
				Toast.makeText(this.activity, R.string.feedback_telnot_msg, Toast.LENGTH_SHORT).show();
				// With SMS on, a missing or invalid phone stops everything here, before the
				// request and before the finally block.
				return;
			}
		} else {
			// With SMS off, the phone is cleared so the stored value carries no number.
			this.activity.phoneEdit.setText("");
		}
		// 用zipCode字段来存放用药设置信息
		StringBuffer zipCode = new StringBuffer();
		// Flags go in the order SMS, bell, app info, so SMS and app info on gives "1,0,1".
		zipCode.append(this.activity.smsCheck.isChecked() ? "1" : "0").append(",");
		zipCode.append(this.activity.bellCheck.isChecked() ? "1" : "0").append(",");
		zipCode.append(this.activity.appInfoCheck.isChecked() ? "1" : "0");
		addressInfo.setZipCode(zipCode.toString());
		// 用recipient字段来存放用药设置信息
		StringBuffer other = new StringBuffer();
		// This always yields three comma-separated parts, phone first; an empty phone gives ",,".
		other.append(this.activity.phoneEdit.getText()).append(",").append("").append(",").append("");
		addressInfo.setRecipient(other.toString());
		//将保存的信息发送到后台
		try {
			// 保存默认参数到后台
			UyaoApi.saveDefaultParam(this.activity.patientId, this.activity.loginInfo, addressInfo);
			this.activity.successMsg = this.activity.getResources().getString(R.string.msg_user_success_operate);
			Toast.makeText(this.activity, this.activity.successMsg, Toast.LENGTH_SHORT).show();
			this.activity.finish();
		} catch(HttpHostConnectException e) {
			// 网络错误
			this.activity.status = -10;
			e.printStackTrace();
		} catch(Exception e) {
			// 服务器错误
			this.activity.status = 500;
			e.printStackTrace();
		} finally {
			// 关闭加载圈
			this.activity.progressDialog.dismiss();
			// 向UI线程发消息
			this.activity.handler.post(new DrugUseDefaultErrorRunnable(this));
		}
	}
	
}

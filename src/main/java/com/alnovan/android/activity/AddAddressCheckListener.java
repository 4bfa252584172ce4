/*
 * Keeps the owning activity's isDefault string in step with the default-address check box: "1"
 * when checked and "0" when unchecked.
 */
package com.alnovan.android.activity;

import android.widget.CompoundButton;

/** 
 * 新添加收货地址页面默认地址选中事件
 */
class AddAddressCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	/** AddAddressActivity.java 的实例 */
	final AddAddressActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	AddAddressCheckListener(AddAddressActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs on every toggle, so the last state always wins.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 根据选中状态设置默认地址的值
		if(isChecked) {
			// 改变默认地址的值
			this.activity.isDefault = "1";
		} else {
			// 改变默认地址的值
			this.activity.isDefault = "0";
		}
	}
}

package com.alnovan.android.activity;

import java.io.File;

import org.apache.http.conn.HttpHostConnectException;

import com.alnovan.android.api.UyaoApi;

/** 
 * 添加药品到共用药库
 */
class DrugInputSubmitThread extends Thread {
	
	/** 触发提交的DrugInputSubmitClick实例 */
	final DrugInputSubmitClick parent;
	
	DrugInputSubmitThread(DrugInputSubmitClick parent) {
		this.parent = parent;
	}

	/**
	 * Status values: 1 while loading, -10 when the host can't be reached, 500 for any other
	 * failure. The handler is messaged in every case.
	 */
	@Override
	public void run() {
		// 初始化状态为数据加载中...
		parent.activity.status = 1;
		
		try {
			// 如果图片不为空
			if(parent.activity.photoPath != null) {
				// 实例化图片文件对象
				parent.activity.photoFile = new File(parent.activity.photoPath);
			}
			
			// When photoPath is null, photoFile is passed as it already stands on the activity.
			parent.activity.drugInfo = UyaoApi.addTempDrug(parent.activity.loginInfo, parent.activity.drugName, parent.activity.photoFile);
		} catch(HttpHostConnectException e) {
			e.printStackTrace();
			// 网络错误
			parent.activity.status = -10;
		} catch(Exception e) {
			e.printStackTrace();
			// 服务器错误
			parent.activity.status = 500;
		}
		// 通知主线程绘制界面
		parent.activity.inputHandler.obtainMessage().sendToTarget();
	}

}

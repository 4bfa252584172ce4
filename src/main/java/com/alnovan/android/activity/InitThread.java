/*
 * Runs the startup sequence on a background thread and reports progress to the activity's handler
 * by message code. It posts 256 and waits, creates the data file when absent (posting 273),
 * ensures the storage directory, loads app data and logs in. Depending on the cached login result,
 * it then posts 274, or syncs top pictures and posts 264. UyaoHandler's switch acts only on 274
 * and 264.
 */
package com.alnovan.android.activity;

import android.os.Environment;
import android.os.Message;

import com.alnovan.android.api.ToppictureSync;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.FileUtils;

class InitThread extends Thread{
	final UyaoActivity activity;
	
	InitThread(UyaoActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		try {
			// Every send builds a new Message because a Message that is already queued cannot be
			// sent again.
			this.activity.message = new Message();
			this.activity.message.what = 256;
			this.activity.handler.sendMessage(this.activity.message);
			sleep(1000);
			if (!FileUtils.exists(FileUtils.getDataPath())) {
				this.activity.initDataFile(FileUtils.getDataPath());
				this.activity.message = new Message();
				this.activity.message.what = 273;
				this.activity.handler.sendMessage(this.activity.message);
				sleep(500);
			}
			
			if (!FileUtils.exists(FileUtils.getStoragePath())) {
				FileUtils.createDirectory(FileUtils.getStoragePath());
			}
			
			// 读取数据库，填充配置区
			this.activity.initAppData();
			// 登录用户自动登录
			this.activity.autoLogin();

			// A cached value of -1 leads to 274. A value that is not an Integer throws here; the
			// outer catch takes it, and no further message is sent.
			if (AppCache.get("LOGIN_AUTH_INFO") != null
					&& ((Integer) AppCache.get("LOGIN_AUTH_INFO")).intValue() == -1) {
				// 显示“网络连接错误”提示框
				this.activity.message = new Message();
				this.activity.message.what = 274;
				this.activity.handler.sendMessage(this.activity.message);
			} else {
				// 更新置顶图片数据
				try {
					// The download runs only with mounted external storage, and its inner catch
					// lets a failure still reach the 264 message.
					if (Environment.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED)) {
						this.activity.message = new Message();
						this.activity.message.what = 275;
						this.activity.handler.sendMessage(this.activity.message);
						ToppictureSync.downloadToppictures();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				this.activity.message = new Message();
				this.activity.message.what = 264;
				this.activity.handler.sendMessage(this.activity.message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

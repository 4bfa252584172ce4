/*
 * Main-thread handler for the startup messages from InitThread. It shows the network error dialog
 * or moves on to the next screen.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;

class UyaoHandler extends Handler {
	
	final UyaoActivity activity;
	
	UyaoHandler(UyaoActivity activity){
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
       // Message codes other than 274 and 264 fall through and are ignored.
       switch (msg.what) { 
             case 274: 
                 // 显示“网络连接错误”提示框   
                 activity.showNetworkErrorDialog();
                 break; 
            case 264: 
            	// 跳转到下一个页面
            	 activity.startNextActivity();
                 break; 
         }
}
}

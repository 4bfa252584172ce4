/*
 * Handles map engine status callbacks. Network codes 2 and 3 show a long toast and other codes are
 * ignored. The permission result sets UyaoApplication.permissionGranted to true only for code 0.
 */
package com.alnovan.android.common;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import com.alnovan.android.R;

public class MapGeneralListener implements MKGeneralListener {

    @Override
    public void onGetNetworkState(int iError) {
        // Reads the application instance, so UyaoApplication.onCreate must have set it before the
        // engine reports.
        if (iError == 2) {
            Toast.makeText(UyaoApplication.getInstance().getApplicationContext(),
                    R.string.msg_abnormal_network, Toast.LENGTH_LONG).show();
        } else if (iError == 3) {
            Toast.makeText(UyaoApplication.getInstance().getApplicationContext(),
                    "输入正确的检索条件！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPermissionState(int iError) {
        
        if (iError != 0) {
            UyaoApplication.log.debug("uyao", "请在正确的授权Key,并检查您的网络连接是否正常");
            UyaoApplication.getInstance().permissionGranted = false;
        } else {
            UyaoApplication.getInstance().permissionGranted = true;
        }
    }
}

/*
 * Shows the loaded profile in PersonalCenterActivity, or a network-error toast when resultCode is
 * 500 or -10. On success it fills the avatar, points, name, collection count and coupon count from
 * activity.userData. It also stores getPayChannel under the aliPayAccount preference key. The
 * progress dialog is dismissed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.common.StringUtils;

class PersonalCenterHandler extends Handler {
    
    final PersonalCenterActivity activity;
    
    PersonalCenterHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.resultCode == 500) {
            Toast.makeText( activity, //
                R.string.msg_abnormal_network, //
                Toast.LENGTH_SHORT).show();
        } else if (activity.resultCode == -10) {
            Toast.makeText( activity, //
                R.string.msg_abnormal_net2work, //
                Toast.LENGTH_SHORT).show();
        } else {
            // 显示用户信息
            if ( ! StringUtils.isEmpty( activity.userData.getRemarkText())) {
                // The getRemarkText value is passed to the image loader as the avatar source; an
                // empty value falls back to the no_head drawable.
                ImageLoaderHelper.displayImage( activity.userData.getRemarkText(), activity.avatarView);
            } else {
                // 显示默认用户头像
                activity.avatarView.setBackgroundResource(R.drawable.no_head);
            }
            // The count values get a unit suffix from resources: for example, 12 followed by the
            // points string.
            activity.pointsView.setText( activity.userData.getReceiverPhone()
                + activity.getResources().getString(R.string.points));
            activity.nameView.setText(activity.userData.getBuyerName());
            activity.collectionCountView.setText( activity.userData.getInvoiceTitle()
                + activity.getResources().getString(R.string.individual));
            activity.couponCountView.setText(activity.userData.getSellerNote());
            
            // 缓存用户支付宝账号
            PreferenceHelper.getInstance( activity).putString( //
                "aliPayAccount", activity.userData.getPayChannel());
        }
        activity.progressDialog.dismiss();
    }
}

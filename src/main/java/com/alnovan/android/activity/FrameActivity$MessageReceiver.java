/*
 * Broadcast receiver created and registered by FrameActivity.registerMessageReceiver. For the
 * message action, it copies the intent's "message" extra into the activity's tv_msgBtn text view,
 * and does nothing on layouts without that view.
 */
package com.alnovan.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alnovan.android.R;

// 收到消息广播时，将消息内容显示在消息按钮上
public class FrameActivity$MessageReceiver extends BroadcastReceiver {
    final FrameActivity activity;

    public FrameActivity$MessageReceiver(FrameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.logger.debug("uyao", (new StringBuilder()).append("MessageReceiver:::::::").toString());
        if ("com.alnovan.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction()))
        {
            TextView view = (TextView)activity.findViewById(R.id.tv_msgBtn);
            activity.logger.debug("uyao", (new StringBuilder()).append("MessageReceiver:::::::+").append(view).toString());
            if (view != null)
                view.setText(intent.getStringExtra("message"));
        }
    }
}

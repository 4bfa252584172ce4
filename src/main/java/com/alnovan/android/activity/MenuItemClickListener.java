/*
 * Routes taps on MySetActivity's menu list. Each item is a map whose menuIco entry holds a
 * drawable id. The address icon opens AddressActivity; the clock icon opens
 * DrugUseDefaultSetActivity with the activity's patientId. Both use a fade transition, and any
 * other icon does nothing.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.R;
import com.alnovan.android.common.UpdateChecker;

import java.util.Map;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    
    final MySetActivity activity;
    
    MenuItemClickListener(MySetActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapView, View view, int position, long id) {
        Map<String,Object> map = (Map<String,Object>) adapView.getItemAtPosition(position);
        // An UpdateChecker is built for the activity on every tap, whichever item was chosen.
        new UpdateChecker(activity);
        // Routing depends on the icon id, not the row position. A missing menuIco entry throws
        // here.
        int ico = Integer.parseInt(map.get("menuIco").toString());
        if (ico == R.drawable.address) {
            // 打开收货地址页
            Intent intent = new Intent( activity, AddressActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (ico == R.drawable.clock) {
            // 打开用药设置页
            Intent intent = new Intent( activity, DrugUseDefaultSetActivity.class);
            intent.putExtra("patientId", activity.patientId);
            activity.startActivity(intent);
            activity.overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}

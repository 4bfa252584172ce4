/*
 * Long-pressing an image removes its path from the activity's imagePaths and calls
 * notifyDataSetChanged so the grid redraws without it.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class AdviceImageLongClickListener implements OnItemLongClickListener {

    final SeekAdviceInfoActivity activity;

    AdviceImageLongClickListener(SeekAdviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.imagePaths.remove(position);
        activity.imageAdapter.notifyDataSetChanged();
        // Returning false reports the long press as not consumed.
        return false;
    }

}

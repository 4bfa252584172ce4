/*
 * Click handler for a home advertisement that opens WebViewActivity with a type made of
 * "advertisement" plus its index.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HomeAdListener implements View.OnClickListener {

    final HomeAdvertisementHolder holder;
    private final int index;

    /**
     * Built once in the constructor and reused, so each click overwrites the same type extra.
     */
    Intent intent;

    HomeAdListener(HomeAdvertisementHolder holder, int index) {
        this.holder = holder;
        this.index = index;
        intent = new Intent(holder.activity, WebViewActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Only indexes 0 and 1 react, giving advertisement0 and advertisement1; any other index
        // does nothing.
        if(index==0) {
            intent.putExtra("type", "advertisement"+index);
            holder.activity.startActivity(intent);
        } else if(index==1) {
            intent.putExtra("type", "advertisement"+index);
            holder.activity.startActivity(intent);
        }
    }
}

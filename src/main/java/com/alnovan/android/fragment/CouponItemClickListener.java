/*
 * Launches WebViewActivity for a tapped coupon row, passing the row's couponUrl and the fragment's
 * couponType, and expects a result back.
 */
package com.alnovan.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.activity.WebViewActivity;

import java.util.Map;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    CouponItemClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(fragment.activity, WebViewActivity.class);
        intent.putExtra("type", "coupon");
        intent.putExtra("couponState", fragment.couponType);
        // The position is shifted down by one before indexing couponList, so position 3 reads
        // element 2. A missing couponUrl becomes the text "null".
        intent.putExtra("url", String.valueOf(((Map) fragment.couponList.get(arg2 - 1)).get("couponUrl")));
        fragment.startActivityForResult(intent, 125);
    }

    final CouponFragment fragment;
}

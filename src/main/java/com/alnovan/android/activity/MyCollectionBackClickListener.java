/*
 * Back button for the collection list. When enterWay is 0 or absent, it opens HomeActivity with a
 * fade transition before finishing. Any other value just finishes.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class MyCollectionBackClickListener implements View.OnClickListener {
	final MyCollectionListActivity activity;
	
	MyCollectionBackClickListener(MyCollectionListActivity listActivity) {
		this.activity = listActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.getIntent().getIntExtra("enterWay", 0) == 0) {
			Intent loginIntent = new Intent(activity, HomeActivity.class);
			activity.startActivity(loginIntent);
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		activity.finish();
	}
}

package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.domain.HomeSection;

import java.io.Serializable;

class ImageGalleryClickListener implements View.OnClickListener {
	final ConsultingDetailActivity activity;
	private final HomeSection detail;

	ImageGalleryClickListener(ConsultingDetailActivity activity, HomeSection detail){
		this.activity = activity;
		this.detail = detail;
	}
	
	public void onClick(View arg0) {
	
		Intent intent = new Intent(activity,ImagePagerActivity.class);
		// getGoodsList() must return a Serializable list or this cast throws. The url is the
		// picture folder with a slash, as the thumbnails in ConsultingDetailActivity build it.
		intent.putExtra("fileNames", (Serializable)detail.getGoodsList());
		intent.putExtra("url", detail.getSubtitle() + "/");
		activity.startActivity(intent);
	}

}

/*
 * Main-thread handler for DrugInfoActivity's background loads. An errorCode of 500 or -10 shows a
 * network toast whatever the message is. Otherwise message 1 fills the detail screen from a
 * GoodsDetail, and message 2 shows the instructions dialog from drugInfo. The progress dialog is
 * dismissed last, after whichever branch ran.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.GoodsDetail;

class DrugInfoHandler extends Handler {
	
	final DrugInfoActivity activity;

	DrugInfoHandler(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// errorCode is checked before msg.what and is not reset here, so after one failed load
		// every later message also shows the toast. The loaders set 500 for general exceptions.
		if (activity.errorCode == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network,
					Toast.LENGTH_SHORT).show();
		} else if (activity.errorCode == -10) {
			// The loaders set -10 when they catch HttpHostConnectException.
			Toast.makeText(activity, R.string.msg_abnormal_net2work,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {
			// Replaces the activity's goodsDetail with the loaded object, which the click
			// listeners read later.
			activity.goodsDetail = (GoodsDetail) msg.obj;
			// Scores arrive as strings in the attributes map; a missing or non-numeric value
			// throws NumberFormatException here.
			int effectScore = Integer.parseInt((String) activity.goodsDetail
					.getAttributes().get("effectScore"));
			ImageView imageViewFull = null;
			// Each rating row gets five stars, with the first score of them filled; a score of 3
			// gives three star and two stardis images. A score of 5 or more fills all five, and 0
			// or less fills none.
			for (int i = 0; i < 5; i++) {
				imageViewFull = new ImageView(activity);
				activity.totalStartLayout.addView(imageViewFull);
				if (i < effectScore) {
					imageViewFull.setImageResource(R.drawable.star);
				} else {
					imageViewFull.setImageResource(R.drawable.stardis);
				}
			}
			// The price and side-effect rows are looked up here, while totalStartLayout is read
			// from the activity as already set.
			activity.priceStartLayout = (LinearLayout) activity
					.findViewById(R.id.priceStartLL);
			int priceScore = Integer.parseInt((String) activity.goodsDetail
					.getAttributes().get("priceScore"));
			for (int i = 0; i < 5; i++) {
				imageViewFull = new ImageView(activity);
				activity.priceStartLayout.addView(imageViewFull);
				if (i < priceScore) {
					imageViewFull.setImageResource(R.drawable.star);
				} else {
					imageViewFull.setImageResource(R.drawable.stardis);
				}
			}
			
			activity.sideEffectStartLayout = (LinearLayout) activity
					.findViewById(R.id.sideeffectStartLL);
			int sideScore = Integer.parseInt((String) activity.goodsDetail
					.getAttributes().get("sideScore"));
			for (int i = 0; i < 5; i++) {
				imageViewFull = new ImageView(activity);
				activity.sideEffectStartLayout.addView(imageViewFull);
				if (i < sideScore) {
					imageViewFull.setImageResource(R.drawable.star);
				} else {
					imageViewFull.setImageResource(R.drawable.stardis);
				}
			}
			// The brand value is passed as the image source. The text views are filled from
			// GoodsDetail fields whose names differ from the views: unit goes into the price view,
			// sku into the case count, specification into the producer and barcode into the effect
			// text.
			ImageLoaderHelper.displayImage(
					activity.goodsDetail.getBrand(), activity.drugImage);
			activity.drugNameText.setText(activity.goodsDetail.getGoodsName());
			activity.cfTypeText.setText(activity.goodsDetail.getCategory());
			activity.drugPriceText.setText(activity.goodsDetail.getUnit());
			activity.caseCountText.setText(activity.goodsDetail.getSku());
			activity.producerText.setText(activity.goodsDetail.getSpecification());
			activity.effectText.setText(activity.goodsDetail.getBarcode());
			activity.commonCountText.setText("(" + activity.goodsDetail.getViews()
					+ ")");
			// 设置显示评分区域
			activity.contentScrollView.setVisibility(View.VISIBLE);
			// 是否需要标志被用户收藏过
			if (activity.goodsDetail.getRating() == 1) {
				// A rating of 1 means the user has already collected this drug.
				activity.markCollected();
			}
			// 添加评分动作
			activity.instructButton.setOnClickListener(new ScoreClickListener(this));
		} else if (msg.what == 2) {
			// The title and body come from drugInfo, which LoadPriceTask fills before it sends
			// message 2.
			new AlertDialog.Builder(activity)
					.setTitle(activity.drugInfo.getGoodsName())
					.setMessage(activity.drugInfo.getDescription())
					.setPositiveButton(
							activity.getResources().getString(
									R.string.sm_yes),
							new DrugInfoDialogListener(this)).show();
		}
		// Runs after every branch, including the error toasts.
		activity.progressDialog.dismiss();
	}
}

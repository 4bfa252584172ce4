/*
 * Renders results from the drug-to-diagnosis worker threads on the main thread. Each worker sets
 * fields on the activity and then sends a message whose what value picks the work: 1 after the
 * load thread fills diagnosis, 2 after the remove thread refreshes drugs, and 3 after the save
 * thread sets recordId. An errorCode of 500 or -10 takes precedence over the message type and only
 * shows a toast. Every message ends by dismissing the activity's progress dialog.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.TradeRecord;

/** 
 * 线程消息
 */
class DrugToDiagnosisHandler extends Handler {

	/** 所属Activity的对象实例 */
	final DrugToDiagnosisActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugToDiagnosisHandler(DrugToDiagnosisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 如果是服务器错误
		if(activity.errorCode == 500) {
			// 提示加载失败
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		} 
		// 如果是网络错误
		else if(activity.errorCode == -10) {
			// 提示加载失败
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else {
			// For what 1, one tile is added to the container per diagnosis item, then the head
			// image and nickname from the launching intent are shown.
			if(1 == msg.what) {
				if(activity.diagnosis != null && activity.diagnosis.getItems() != null) {
					
					LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.drugUserSelRL);
					
					// 药品名称动态内容
					for(int i=0; i< activity.diagnosis.getItems().size(); i++) {
				        // Each tile is tagged with its goods id, so the id can be read back from
				        // the view.
				        GoodsDetail goodsDetail = (GoodsDetail) activity.diagnosis.getItems().get(i);
				        // 设置整个布局容器
				        RelativeLayout rl = new RelativeLayout(activity);
				        rl.setTag(goodsDetail.getGoodsId());
				        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				        
				        // 设置药品图标
				        RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(activity, 70f), DensityUtils.dp2px(activity, 70f));
				        // 设置图片Logo
				        ImageView drugLogo = new ImageView(activity);
				        // Every logo in every tile gets this same id. That works because the id
				        // only needs to be unique inside its own RelativeLayout, where the name
				        // text is positioned against it.
				        int drugLogId = 0x111;
				        drugLogo.setId(drugLogId);
				        drugLogo.setImageResource(R.drawable.userimg1);
				        drugLogo.setLayoutParams(params);
				        
				        // 加载图片
				        ImageLoaderHelper.displayImage(goodsDetail.getBrand(), drugLogo);
				        
				        // 设置药品名称
				        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				        // The name sits below the logo with its left and right edges matched to
				        // it, so the centered text lines up under the 70dp image.
				        para.addRule(RelativeLayout.BELOW, drugLogId);
				        para.addRule(RelativeLayout.ALIGN_RIGHT,drugLogId);
				        para.addRule(RelativeLayout.ALIGN_LEFT, drugLogId);
				        TextView drugName=new TextView(activity);
				        drugName.setLayoutParams(para);
				        drugName.setText(goodsDetail.getGoodsName());
				        drugName.setGravity(Gravity.CENTER);
				        
				        rl.addView(drugLogo);
				        rl.addView(drugName);
				        rl.setLayoutParams(layoutParams);
				        rl.setPadding(5, 5, 5, 5);
				        linearLayout.addView(rl);
					}
				}
				
				// 设置头像
				ImageLoaderHelper.displayImage(activity.getIntent().getStringExtra("headUrl"), activity.headImage);
				// 设置昵称
				activity.ownNameText.setText(activity.getIntent().getStringExtra("nickname"));
			} else if(2 == msg.what) {
				// For what 2, the list is cleared first so repeated loads don't stack duplicate
				// boxes. Each box carries its record id as its tag, which DrugToDiagnosisSaveClick
				// reads back.
				activity.recordLayout.removeAllViews();
				CheckBox checkBox = new CheckBox(activity);
				for(int index = 0; index < activity.drugs.size(); index++) {
					checkBox = new CheckBox(activity);
					TradeRecord record = (TradeRecord) activity.drugs.get(index);
					checkBox.setText(record.getTitle());
					checkBox.setTag(record.getRecordId());
					activity.recordLayout.addView(checkBox);
				}
			} else if(3 == msg.what) {
				activity.progressDialog.dismiss();
				// 如果提交成功
				if(activity.recordId != 0L) {
					// A non-zero recordId means the save returned a record, so result code 80 with
					// position and the record id under hbjlId goes back to the caller.
					Toast.makeText(activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					// 返回位置和记录id
					intent.putExtra("position", activity.position);
					intent.putExtra("hbjlId", activity.recordId);
					activity.setResult(80, intent);
					activity.finish();
				} else { // 如果提交失败
					// On failure the screen stays open so the user can retry.
					Toast.makeText(activity, R.string.msg_user_error_operate, Toast.LENGTH_SHORT).show();
				}
			}
		}
		// 关闭加载圈
		activity.progressDialog.dismiss();
	}

}

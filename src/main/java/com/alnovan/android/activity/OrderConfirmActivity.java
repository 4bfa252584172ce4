/*
 * Loads one order by its "orderId" extra on OrderConfirmLoadThread and shows its drugs,
 * prescription pictures, address and remark; the "flag" extra chooses between an editable form and
 * a read-only view. The listener classes for submit, back, photo and address receive this activity
 * and can reach its package-visible fields. loadOrder, isFormValid, isAddressChanged,
 * orderDrugString and addRemovedPrescriptionId prepare what a submit needs. Results from the
 * camera (55), the address picker (300) and the code screen (140) update the form or reload it.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugListAdapter2;
import com.alnovan.android.adapter.PrescriptionImageAdapter;
import com.alnovan.android.api.OrderApi;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.NotificationItem;
import com.alnovan.android.domain.ProfileDetail;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.support.ContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 订单确认：显示一张订单的药品、处方单、收货地址和备注。"flag" 为 0 时可编辑并提交（state 1），
 * 为 1 时只查看，提交按钮改为打开取货二维码。
 */
public class OrderConfirmActivity extends FrameActivity {

	/** 1 成功，-10 连不上服务器，500（或 0）其他错误 */
	int resultCode = 1;
	ContextHelper stateView;
	/**
	 * Null until the first successful load; updateSummary, isFormValid and the drug helpers read
	 * it without a null check.
	 */
	Promotion order;
	Long orderId;
	Bundle extras;
	int orderState;
	/** 列表页打开本页时订单的状态（extra "state"） */
	int payStatus;
	DrugListAdapter2 drugAdapter;
	ListView drugListView;
	PrescriptionImageAdapter picAdapter;
	/** 处方单：{"id": 服务器文件ID，本地照片为 null; "prescriptions": 图片URL或本地路径} */
	ArrayList<Map> picList = new ArrayList<Map>();
	AdapterView picListView;
	TextView orderNoText;
	TextView statusText;
	TextView consigneeText;
	TextView phoneText;
	TextView addressText;
	TextView noteText;
	private TextView summaryText;
	EditText remarkEdit;
	Spinner deliverySpinner;
	/**
	 * Null means no address is chosen; showEmptyAddress sets it so, and the address result sets it
	 * from the picked address.
	 */
	String addressId;
	ArrayList<File> prescriptionFiles;
	ProgressDialog progressDialog;
	Handler handler = new OrderConfirmHandler(this);
	/**
	 * Read when the camera result (request 55) comes back; it must already point at the photo file
	 * by then.
	 */
	Uri photoUri;

	@Override
	protected void init(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_confirm);
		extras = getIntent().getExtras();
		// getLong gives 0 if the extra is missing.
		orderId = extras.getLong("orderId");
		payStatus = extras.getInt("state");
		stateView = ContextHelper.getInstance(this);
		orderNoText = (TextView) findViewById(R.id.tv_orderNo);
		statusText = (TextView) findViewById(R.id.tv_orderState);
		drugListView = (ListView) findViewById(R.id.lv_orderDrugs);
		picListView = (AdapterView) findViewById(R.id.gl_prescriptions);
		summaryText = (TextView) findViewById(R.id.tv_orderSummary);
		consigneeText = (TextView) findViewById(R.id.tv_consignee);
		phoneText = (TextView) findViewById(R.id.tv_consigneePhone);
		addressText = (TextView) findViewById(R.id.tv_consigneeAddress);
		noteText = (TextView) findViewById(R.id.tv_remark);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		deliverySpinner = (Spinner) findViewById(R.id.sp_takeWay);
		Button submitButton = (Button) findViewById(R.id.btn_submitOrder);
		submitButton.setOnClickListener(new SubmitOrderClickListener(this));
		findViewById(R.id.btn_cancelOrder).setOnClickListener(new OrderConfirmBackClickListener2(this));
		// A missing "flag" reads as 0, the editable mode.
		if (1 == extras.getInt("flag")) {
			// View mode: the order can no longer be changed.
			submitButton.setText(R.string.order_view_code);
			findViewById(R.id.btn_takePhoto).setVisibility(View.GONE);
			findViewById(R.id.btn_selectAddress).setVisibility(View.GONE);
			deliverySpinner.setEnabled(false);
		} else {
			// Only the editable mode gets photo and address listeners; in view mode those buttons
			// are hidden.
			findViewById(R.id.btn_takePhoto).setOnClickListener(new TakePhotoClickListener(this));
			findViewById(R.id.btn_selectAddress).setOnClickListener(new SelectAddressClickListener(this));
		}
		// Loading starts after every view is bound.
		startLoading();
	}

	private void startLoading() {
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_operate_processing_alert), true);
		new OrderConfirmLoadThread(this).start();
	}

	/**
	 * Runs on the load thread. A null order (the server said no) counts as an error.
	 */
	void loadOrder() {
		try {
			// Reset first so an earlier failure is not reported again.
			resultCode = 1;
			order = OrderApi.getOrderDetail(userInfo, orderId);
			if (order == null) {
				resultCode = 500;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			resultCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = 500;
		}
	}

	/**
	 * 订单已有的处方单（服务器文件），带文件ID，删除时记入 delFilesId。
	 */
	void showPrescriptions(List prescriptions) {
		// Cleared so a reload replaces the pictures; a null list leaves none.
		picList.clear();
		if (prescriptions != null) {
			for (int i = 0; i < prescriptions.size(); i++) {
				NotificationItem file = (NotificationItem) prescriptions.get(i);
				Map pic = new HashMap();
				pic.put("id", file.getMessageId());
				pic.put("prescriptions", file.getMessageTitle());
				picList.add(pic);
			}
		}
	}

	/**
	 * 更新药品数和处方单数
	 */
	void updateSummary() {
		ListViewHeightHelper.setListViewHeight(drugListView);
		// Example: 3 drugs and 2 pictures fill order_summary with 3 and 2.
		summaryText.setText(getString(R.string.order_summary, order.getGoods().size(), picList.size()));
		summaryText.setVisibility(View.VISIBLE);
	}

	/** 订单还没有收货地址 */
	void showEmptyAddress() {
		addressId = null;
		consigneeText.setText("");
		phoneText.setText("");
		addressText.setText(R.string.complete_addressinfo_hint);
	}

	/**
	 * An order needs at least one drug, each with a count above 0.
	 */
	boolean isFormValid() {
		List drugs = order.getGoods();
		// Example: counts 2 and 0 give true, then false at the second drug; an empty list is false
		// from the start.
		boolean valid = drugs.size() > 0;
		for (int i = 0; i < drugs.size(); i++) {
			valid = valid && ((GoodsDetail) drugs.get(i)).getSales() > 0;
		}
		if (!valid) {
			Toast.makeText(this, R.string.order_drug_empty_hint, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	/**
	 * True when the user's saved addresses no longer hold this one as shown (it was deleted or
	 * edited since), so it has to be chosen again.
	 */
	boolean isAddressChanged(String addressId) {
		try {
			// These are the addresses saved for this login name; the first whose id matches
			// decides the answer.
			List addresses = DaoFactory.getAddressDao(this).queryByLoginName(userInfo.getGroupName());
			for (int i = 0; addresses != null && i < addresses.size(); i++) {
				ProfileDetail address = (ProfileDetail) addresses.get(i);
				// addressId must not be null, since equals is called on it.
				if (addressId.equals(address.getAvatarUrl())) {
					return !addressText.getText().toString().equals(address.getCity());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No match, no saved addresses or a failed lookup all count as changed.
		return true;
	}

	/**
	 * The order's drugs as order_operate.do takes them: "drugId,count,price" joined by "|".
	 */
	String orderDrugString() {
		StringBuilder drugs = new StringBuilder();
		for (int i = 0; i < order.getGoods().size(); i++) {
			GoodsDetail drug = (GoodsDetail) order.getGoods().get(i);
			// Example: drug 7 with count 2 and unit 3.5, then drug 9 with count 1 and unit 10,
			// give "7,2,3.5|9,1,10".
			drugs.append(i == 0 ? "" : "|").append(drug.getGoodsId()).append(",")
					.append(drug.getSales()).append(",").append(drug.getUnit());
		}
		return drugs.toString();
	}

	/**
	 * 删除的服务器处方单，提交时作为 delFilesId（逗号分隔）。
	 */
	void addRemovedPrescriptionId(String fileId) {
		String removed = order.getLinkUrl();
		// Example: starting empty, adding "12" and then "15" gives "12" and then "12,15".
		order.setLinkUrl(removed == null || removed.length() == 0 ? fileId : removed + "," + fileId);
	}

	/** 删除一种药品 */
	public void deleteDrug(int position) {
		// Removes from the order's own goods list, then refreshes the list and the summary counts.
		order.getGoods().remove(position);
		drugAdapter.notifyDataSetChanged();
		updateSummary();
	}

	/** 订单状态名称：0..6，-1 为拒绝 */
	static String stateName(Context context, int state) {
		int[] names = { R.string.yu_jinRyy_state0, R.string.yu_jinRyy_state1, R.string.yu_jinRyy_state2,
				R.string.yu_jinRyy_state3, R.string.yu_jinRyy_state4, R.string.yu_jinRyy_state5,
				R.string.yu_jinRyy_state6, R.string.yu_jinRyy_state7 };
		// Example: state 3 uses the fourth name and -1 the eighth; a state above 7 is past the
		// array and throws ArrayIndexOutOfBoundsException.
		return context.getString(names[state < 0 ? 7 : state]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The resultCode parameter hides the field of the same name: here it is the returned code,
		// not the load status.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 55 && resultCode == RESULT_OK) {
			// 拍照返回：本地照片没有文件ID，提交时上传
			Map pic = new HashMap();
			pic.put("prescriptions", photoUri.getPath());
			picList.add(pic);
			picAdapter.notifyDataSetChanged();
			updateSummary();
		} else if (resultCode == 300) {
			// Address fields as the picker returns them: email is the consignee, gender the phone,
			// city the address text and avatarUrl the id.
			ProfileDetail address = (ProfileDetail) data.getSerializableExtra("addressInfo");
			consigneeText.setText(address.getEmail());
			phoneText.setText(address.getGender());
			addressText.setText(address.getCity());
			addressId = address.getAvatarUrl();
		} else if (resultCode == 140) {
			// 二维码页返回：订单状态可能已变，重新加载
			startLoading();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			new OrderConfirmBackClickListener(this).onClick(null);
			// Returning true consumes the key, so the default back handling does not finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Set here because FrameActivity.onCreate gives nav_left its own close listener after init.
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setOnClickListener(new OrderConfirmBackClickListener(this));
		navLeft.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_activity_order_confirm);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not leaked.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

/*
 * Shows the user's family members, loaded from the patient API, with a top button to add one and
 * per-row deletion after a confirmation dialog. init builds the views and listeners, shows a modal
 * dialog and runs LoadMembersTask on a new thread. Results from child screens change the shared
 * members list: code 20 appends a new patient and code 75 replaces an edited one. Editing the
 * owner also stores a new head image URL. When the screen is left with the back key and such a URL
 * has been stored, it is returned to the caller under result code 75.
 */
package com.alnovan.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.FamilyMemberListAdapter;
import com.alnovan.android.api.PatientApi;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.support.ContextHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

public class FamilyMembersActivity extends FrameActivity {
	// 设置ListView以及列表适配器
	ListView memberListView;
	FamilyMemberListAdapter memberAdapter;
	List members;
	// mainTopFrame的组件
	private TextView titleView;// 标题
	private ImageView backView;// 关闭
	private Button addButton;// 添加
	// 加载成对话框
	ProgressDialog loadingDialog;
	ContextHelper appSupport;
	private int pageSize = 10;
	// 当前页码
	private int pageIndex = 1;
	// 加载结果状态
	int errorState;
	// 便于函数调用,即confirmDelete调用,传递参数,此次删除对应的选项
	int pendingPosition;
	int memberLimit = 999;
	// 主人头像url
	String ownerHeadUrl;

	Handler uiHandler = new FamilyMembersHandler(this);

	/**
	 * 功能描述：把需要显示的数据加载到上面对应的数据结构上
	 * 
	 */
	final void setupAdapter() {
		memberAdapter = new FamilyMemberListAdapter(members, FamilyMembersActivity.this, R.layout.listitem_setup);
		memberListView.setAdapter(memberAdapter);
	}

	private void initViews() {
		memberListView = (ListView) findViewById(R.id.familyMemberList);
		addButton = (Button) findViewById(R.id.topBtn);
		addButton.setBackgroundResource(R.drawable.topadd_s);
		addButton.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		addButton.setOnClickListener(new OpenUserCenterListener(this));
	}

	final List fetchMembers() {
		// Returns null rather than an empty list when the call fails; errorState records -10 for
		// an unreachable host and 500 for other errors.
		List members = null;
		try {
			members = PatientApi.listPatients(userInfo);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			errorState = -10;
		} catch (Exception e) {
			e.printStackTrace();
			errorState = 500;
		}
		return members;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_familymembers);
		// 初始化视图组件
		initViews();
		// 设置监听
		setListeners();
		appSupport = ContextHelper.getInstance(this);
		// 进行数据加载
		loadingDialog = ProgressDialog.show(FamilyMembersActivity.this, "", this.getResources().getString(
				R.string.msg_operate_processing_alert), true);
		new Thread(new LoadMembersTask(this)).start();
	}

	public void confirmDelete(Long patientId, int position) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// The row position is stored in pendingPosition because the positive-button listener is
		// given only the patient id.
		pendingPosition = position;
		alertDialog.setPositiveButton(R.string.soft_btn_ok, new DeleteMemberListener(this, patientId));
		alertDialog.setNegativeButton(R.string.soft_btn_cancle, new DismissDialogListener(this));
		alertDialog.setMessage(R.string.msg_user_delete_patient);
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 20 adds a new member; the list and adapter are created on first use, so this also
		// works when the initial load returned null.
		if (resultCode == 20) {
			ShopOrder patient = (ShopOrder) data.getSerializableExtra("patient");
			if (members == null) {
				members = new ArrayList();
			}
			members.add(patient);
			if (memberAdapter == null) {
				setupAdapter();
			} else {
				memberAdapter.notifyDataSetChanged();
			}
		}
		if (resultCode == 75) {
			// An isOwner value of 0 marks the owner's record, whose new head URL is kept for the
			// back-key result.
			if (data.getIntExtra("isOwner", -1) == 0) {
				ownerHeadUrl = data.getStringExtra("ownerHeadUrl");
			}
			ShopOrder patient = (ShopOrder) data.getSerializableExtra("patient");
			// The position extra selects the row that the edited patient replaces.
			members.set(data.getIntExtra("position", -1), patient);
			memberAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) finishes the screen, handing back
		// ownerHeadUrl under code 75 when it is set; every key event returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!StringUtils.isEmpty(ownerHeadUrl)) {
				Intent intent = new Intent();
				intent.putExtra("ownerHeadUrl", ownerHeadUrl);
				setResult(75, intent);
			}
			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		backView = (ImageView) findViewById(R.id.nav_left);
		// The back view's listener is set again on every resume.
		backView.setOnClickListener(new FinishWithHeadUrlListener(FamilyMembersActivity.this));
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.famiy_member);
		titleView.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog from outliving the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}

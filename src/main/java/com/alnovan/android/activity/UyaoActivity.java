/*
 * Runs app startup on a background InitThread while the screen shows the version label. On first
 * run it removes the old data folder. It logs in again from the saved P1 and P2 preferences and
 * copies user, patient and address data into the local database. LSTATUS records the outcome, and
 * startNextActivity reads it to pick the next screen. A connection failure during auto-login is
 * left in AppCache under LOGIN_AUTH_INFO.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.alnovan.android.R;
import com.alnovan.android.api.AddressApi;
import com.alnovan.android.api.UserApi;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.common.DatabaseHelper;
import com.alnovan.android.common.FileUtils;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.dao.AddressDao;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.dao.UserDao;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.storage.StorageHelper;

import org.apache.http.conn.HttpHostConnectException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Launch screen: it shows the version and starts an InitThread for the startup work.
 * startNextActivity then forwards to the next screen.
 */
public class UyaoActivity extends Activity {

	TagLogger logger = TagLogger.forClass(UyaoActivity.class);

	/**
	 * The database copy of the logged-in user. saveLoginInfo sets it and loadAddressList reads it,
	 * so a successful saveLoginInfo must come first.
	 */
	private OrderGroup loginInfo;
	
	/**
	 * Placed in front of the appVersion resource for the label. The trailing space separates the
	 * two.
	 */
	private String versionPrefix="Version ";
	/**
	 * 消息处理
	 */
	Handler handler = new UyaoHandler(this);
	
	/**
	 * 消息对象
	 */
	Message message;
	/**
	 * 初始化数据，第一次运行时删除旧的数据文件，并初始化存储器
	 */
	final void initAppData() {
		//第一次运行时删除旧的数据文件
		boolean firstRun = PreferenceHelper.getInstance(this).getBoolean(
				"IS_FIRST", true);
		// IS_FIRST defaults to true, so an install with no stored flag counts as a first run.
		if(firstRun){
			String copyFileFlag = FileUtils.getRootPath()
					+ File.separator + "uyao" + File.separator + "uyao.dat";
			File copyFile = new File(copyFileFlag);
			if(copyFile.exists()){
				//删除原数据库
				logger.debug("uyao", "init fileParent delete");
				// When uyao.dat is found, its whole parent folder is deleted, not only the file.
				FileUtils.deleteDir(copyFile.getParent());
			}
			// Cleared whether or not anything was deleted, so later starts skip this cleanup.
			PreferenceHelper.getInstance(this).putBoolean(
					"IS_FIRST", false);
		}
		//初始化存储器
		StorageHelper.getInstance();
	}



	/**
	 * 自动登录的用户信息保存到数据库中，并更新该用户的患者数据
	 * 
	 * @param loginInfo
	 *            自动登录的用户信息
	 */
	private void saveLoginInfo(OrderGroup loginInfo) {
		UserDao userDao = DaoFactory.getUserDao(this);
		PatientDao patientDao = DaoFactory.getPatientDao(this);
		try {
			// 保存登录用户信息
			this.loginInfo = userDao.queryByLoginName(loginInfo.getGroupName());
			long userId = 0;
			// For a new user the saved id is kept, and the row is read back so this.loginInfo
			// holds the stored copy.
			if (this.loginInfo == null) {
				userId = userDao.save(loginInfo);
				this.loginInfo = userDao.queryByLoginName(loginInfo
						.getGroupName());
			} else {
				userId = this.loginInfo.getGroupId();
			}
			// 删除患者数据
			patientDao.deleteByUserId(userId);
			// Patients are replaced, not merged. The old rows for userId are deleted just above,
			// and the login's items are saved fresh.
			patientDao.saveAllForUser(loginInfo.getItems(), userId);

		} catch (DatabaseException e1) {
			// A database error is only printed. this.loginInfo then keeps whatever the lookups
			// gave, and loadAddressList reads that value.
			e1.printStackTrace();
		}
	}

	/**
	 * 加载地址列表
	 * 
	 * @throws DatabaseException
	 * @throws UnsupportedEncodingException
	 */
	@SuppressWarnings("unchecked")
	private void loadAddressList() throws DatabaseException, UnsupportedEncodingException {
		// The list comes from the addressList entry of the API result for the logged-in user.
		List addressList = (List) AddressApi.queryAddresses(loginInfo).get("addressList");
		// 删除地址数据
		AddressDao addressDao = DaoFactory.getAddressDao(this);
		// Stored addresses are deleted even when the server returns none, so an empty reply leaves
		// no local addresses.
		addressDao.deleteByUserId(loginInfo.getGroupId().longValue());
		// 保存地址
		if (addressList != null && addressList.size() > 0) {
			addressDao.saveAllForUser(addressList, loginInfo.getGroupId().longValue());
		}
	}

	/**
	 * 调转到下一个页面
	 */
	final void startNextActivity() {
		//0表示登录未成功
		String lstatus = PreferenceHelper.getInstance(this).getString("LSTATUS",
				String.valueOf(0));
		
		// isFirst is put on the intent, with its own name as value, whichever screen is chosen.
		Intent intent = new Intent();
		intent.putExtra("isFirst", "isFirst");
		// isPush arrives as a string extra. A missing extra parses as false.
		boolean isPush = Boolean.parseBoolean(getIntent().getStringExtra("isPush"));
		// Push routing applies only when LSTATUS is 1. Otherwise the next screen is HomeActivity.
		if (isPush && String.valueOf(1).equals(lstatus)) {
			int notifyType = getIntent().getIntExtra("NotifiType", 0);
			// NotifiType 11 or 12 opens DrugStoreMessageActivity and 13 opens OrderActivity. Any
			// other value, including the default 0, opens HomeActivity.
			if (11 == notifyType || 12 == notifyType) {
				intent.setClass(UyaoActivity.this, DrugStoreMessageActivity.class);
			}else if(13 == notifyType){//订单消息
				intent.setClass(UyaoActivity.this, OrderActivity.class);
			}else {
				intent.setClass(UyaoActivity.this, HomeActivity.class);
			}
		} else {
			intent.setClass(UyaoActivity.this, HomeActivity.class);
		}
		
		startActivity(intent);

		// Called right after startActivity so the fade replaces the default transition.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// Finishing removes the launch screen, so Back from the next screen does not return here.
		finish();
	}

	/**
	 * 显示网络异常提示对话框
	 */
	final void showNetworkErrorDialog() {
		// 显示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.msg_abnormal_network);
		// The dialog cannot be dismissed by Back or by touching outside it, so the OK button with
		// ExitDialogClickListener is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_btn_ok,
				new ExitDialogClickListener(this));
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 自动登录
	 */
	final void autoLogin() {
		// Runs only when both P1 and P2 are saved. Otherwise nothing changes, LSTATUS included.
		if (PreferenceHelper.getInstance(this).getPreferences().contains("P1") && PreferenceHelper.getInstance(this).getPreferences().contains("P2")) {
			// 自动登录
			String p1= PreferenceHelper.getInstance(this).getString("P1","");
			String p2= PreferenceHelper.getInstance(this).getString("P2","");
			// The old LOGIN_AUTH_INFO value is removed first, so only this attempt's connection
			// failure can be seen afterwards.
			AppCache.remove("LOGIN_AUTH_INFO");
			try {
				OrderGroup tempGroup = new OrderGroup();
				// P1 and P2 are decoded with ParamEncoder and read as GBK text. They become the
				// group name and code sent to login.
				tempGroup.setGroupName(new String(ParamEncoder.decode(p1),
						"GBK"));
				tempGroup.setGroupCode(new String(ParamEncoder.decode(p2),
						"GBK"));
				// 请求登录结果
				if (UserApi.login(tempGroup,cn.jpush.android.api.JPushInterface.getRegistrationID(this))) {
					// 保存登录信息到数据库中
					saveLoginInfo(tempGroup);
					// 加载地址列表
					loadAddressList();
					// LSTATUS 1 is written only after the user and address data are stored. An
					// exception from loadAddressList skips this line and keeps the earlier value.
					PreferenceHelper.getInstance(this).putString(
							"LSTATUS", String.valueOf(1));
				} else {
					// A refused login stores 0, which startNextActivity treats as not logged in.
					PreferenceHelper.getInstance(this).putString(
							"LSTATUS", String.valueOf(0));
				}
			} catch (Exception e) {
				// 自动登录失败后，清除内存中的登录用户信息
				AppCache.remove("LOGININFO_OBJ");
				// Only a connection failure sets the flag. Other exceptions leave LOGIN_AUTH_INFO
				// absent and LSTATUS unchanged.
				if (e instanceof HttpHostConnectException) {
					// InitThread shows the network error dialog for this value.
					AppCache.put("LOGIN_AUTH_INFO", Integer.valueOf(-1));
				}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 创建数据文件：建好它所在的目录，再打开一次数据库，建出各表
	 */
	void initDataFile(String path) {
		try {
			// getParentFile is null for a bare file name. The catch below then logs that like any
			// other failure.
			new File(path).getParentFile().mkdirs();
			DatabaseHelper.open(this, path).getWritableDatabase().close();
		} catch (Exception e) {
			// Failures are only logged, so the caller gets no signal.
			logger.error("dberror", e.toString());
		}
	}

	/**
	 * Deletes the named database file through FileUtils and logs and prints any failure instead of
	 * throwing it.
	 */
	public void removeDatabase(String name) {
		try {
			FileUtils.deleteDatabaseFile(name);
		} catch (Exception e) {
			logger.error("dberror", e.toString());
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AnalyticsAgent.onCreate(this);
		super.onCreate(savedInstanceState);
		//不显示标题
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before setContentView, which Android requires.
		setContentView(R.layout.initwait);
		ActivityStack.register(this);
		
		// This is set before InitThread starts, so the startup work sees the files path.
		FileUtils.filesPath = getFilesDir().getPath();
		
		TextView verTv = (TextView) findViewById(R.id.verCodeTv);
		verTv.setText(versionPrefix+super.getResources().getString(R.string.appVersion));
		
		// Started last, after the files path and the layout are ready.
		InitThread startupThread=new InitThread( this);
		startupThread.start();
	}


	@Override
	protected void onPause() {
		// The push library and the analytics agent are each told of every pause and resume, so
		// both follow this screen's lifecycle.
		cn.jpush.android.api.JPushInterface.onPause(this);
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		cn.jpush.android.api.JPushInterface.onResume(this);
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
	
}

/*
 * Runs one scan per launch: onCreate starts the camera, onActivityResult decodes the returned
 * picture, and answer either replies at once or shows a progress dialog and starts
 * CaptureLookupThread. That thread calls lookUp, which writes resultState and drug, and then
 * messages CaptureHandler, which calls showLookUp on the UI thread; those fields carry the outcome
 * between the two threads. When the scan leads to the drug-use settings, this screen stays open
 * until that screen returns, and passes a result of 95 on to its own caller.
 */
package com.alnovan.android.support.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugUseSetActivity;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.api.CouponApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShoppingCart;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.apache.http.conn.HttpHostConnectException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码：请相机拍一张照片，用zxing读出其中的条码或二维码，再按调用方给的operateType答复：
 * drugScan 把码以结果120交回；drugScanIndex 用码打开找药页；couponCodeScan 领取该优惠券；
 * barCodeScan 查出该药并带着药品列表进入用药设置，把它的结果95转交调用方。
 */
public class CaptureActivity extends Activity {

	private static final int TAKE_PICTURE = 1;

	String operateType;
	OrderGroup loginInfo;
	/** The text read from the picture. */
	String code;
	/** Outcome of the server step: 1 done, 0 refused, -10 no connection, 500 other error. */
	int resultState;
	GoodsDetail drug;
	ProgressDialog progressDialog;
	Handler handler = new CaptureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		operateType = getIntent().getStringExtra("operateType");
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// Only a fresh launch starts the camera; a restored instance waits for the result of the
		// request made before.
		if (savedInstanceState == null) {
			takePicture();
		}
	}

	/** The camera hands its picture back as the "data" bitmap of its result. */
	private void takePicture() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
	}

	/**
	 * Reads a bar code or QR code from the picture; null when it holds none.
	 */
	static String decode(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		// One ARGB int per pixel, as RGBLuminanceSource expects; for example, a 160 by 120 picture
		// needs 19,200 ints.
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes the reader search longer, which helps with a small, unaligned camera
		// picture.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(bitmap, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code is the drug-use settings screen, started in showLookUp with 95.
		if (requestCode != TAKE_PICTURE) {
			// Back from the drug-use settings: a new remind (95) goes on to the caller.
			if (resultCode == 95) {
				Intent intent = new Intent();
				intent.putExtra("remind", (ShoppingCart) data.getSerializableExtra("remind"));
				setResult(95, intent);
			}
			finish();
		} else if (resultCode != RESULT_OK || data == null || data.getExtras() == null
				|| !(data.getExtras().get("data") instanceof Bitmap)) {
			// A cancelled camera, or a result with no bitmap under "data", ends the scan with no
			// result set.
			finish();
		} else {
			code = decode((Bitmap) data.getExtras().get("data"));
			if (code == null) {
				Toast.makeText(this, R.string.capture_no_code, Toast.LENGTH_SHORT).show();
				// A picture without a code is retaken at once, so the loop ends only when a code
				// is read or the camera is cancelled.
				takePicture();
			} else {
				answer();
			}
		}
	}

	private void answer() {
		// An unknown or missing operateType falls to the last branch and is looked up as a drug,
		// like barCodeScan.
		if ("drugScan".equals(operateType)) {
			Intent intent = new Intent();
			intent.putExtra("code", code);
			setResult(120, intent);
			finish();
		} else if ("drugScanIndex".equals(operateType)) {
			Intent intent = new Intent(this, FindMedicineActivity.class);
			intent.putExtra("code", code);
			startActivity(intent);
			finish();
		} else {
			// The coupon and the drug are looked up on the server, off the UI thread.
			progressDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.msg_operate_processing_alert), true);
			new CaptureLookupThread(this).start();
		}
	}

	/** Runs on CaptureLookupThread. */
	void lookUp() {
		try {
			if ("couponCodeScan".equals(operateType)) {
				// Only a return of 1 from joinCoupon counts as success; any other value maps to 0,
				// the refused case.
				resultState = CouponApi.joinCoupon(loginInfo, code) == 1 ? 1 : 0;
			} else {
				drug = UyaoApi.getDrugByQrCode(code, loginInfo);
				resultState = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// HttpHostConnectException, a refused connection, becomes -10; every other failure
			// becomes 500.
			resultState = e instanceof HttpHostConnectException ? -10 : 500;
		}
	}

	/** Back on the UI thread after lookUp. */
	void showLookUp() {
		progressDialog.dismiss();
		if (resultState == -10) {
			Toast.makeText(this, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else if (resultState == 500) {
			Toast.makeText(this, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		} else if ("couponCodeScan".equals(operateType)) {
			Toast.makeText(this, resultState == 1 ? R.string.capture_coupon_success
					: R.string.capture_coupon_fail, Toast.LENGTH_SHORT).show();
		} else {
			// If the caller passed a list of drugs already chosen, the scanned drug is appended to
			// it.
			List drugList = (List) getIntent().getSerializableExtra("drugList");
			if (drugList == null) {
				drugList = new ArrayList();
			}
			drugList.add(drug);
			Intent intent = new Intent(this, DrugUseSetActivity.class);
			intent.putExtra("drugList", (Serializable) drugList);
			// The caller's patientId is passed on unchanged, or 0 when it gave none.
			intent.putExtra("patientId", getIntent().getLongExtra("patientId", 0L));
			intent.putExtra("operateType", operateType);
			startActivityForResult(intent, 95);
			// Returns before finish so that this screen stays open to receive result 95 in
			// onActivityResult.
			return;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Covers a screen destroyed while the lookup still runs, so the dialog does not outlive
		// its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

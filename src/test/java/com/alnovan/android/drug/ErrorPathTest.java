/*
 * Checks what the drug screens tell when a query finds nothing or the server is gone. Each test
 * first signs in a user with a unique name. Backend.unreachable() is called partway through some
 * tests, and serverUp calls Backend.start() after every test so later tests have a server.
 * Messages are read either as the latest toast, through waitToast, or through DrugUi.status, the
 * visible TextView laid over a screen's content. Several tests also assert that the latest dialog
 * is closed, so a loading dialog must not stay up after the error.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.ContactDrugStoresOfLoginAcitivity;
import com.alnovan.android.activity.ContrastPriceListActivity;
import com.alnovan.android.activity.DrugInfoActivity;
import com.alnovan.android.activity.EffectCommonActivity;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.activity.MyCollectionListActivity;
import com.alnovan.android.activity.StoreCommonActivity;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.testing.Backend;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the area's screens tell when there is nothing to show or the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathTest {

	@Before
	public void signIn() throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), "err" + System.nanoTime());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void serverUp() {
		// Runs after every test, including one that fails after making the server unreachable.
		Backend.start();
	}

	private static void waitToast(Activity a, int text) throws Exception {
		// Waits until the latest toast equals the given string resource, so an earlier toast with
		// other text keeps it waiting.
		waitUntil(() -> a.getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchTellsNoMatchAndNoNetwork() throws Exception {
		FindMedicineActivity find = fromHome();
		waitUntil(() -> storeMarkers((MapView) find.findViewById(R.id.bmapsView)) != null);
		((TextView) find.findViewById(R.id.searchEt)).setText("不存在的药");
		find.findViewById(R.id.browserBtn).performClick();
		// A keyword with no match shows noSearchResult over the screen instead of a toast.
		waitUntil(() -> find.getString(R.string.noSearchResult).equals(status(find)));
		// The server is taken away only after the first search, so the same screen then has to
		// show the network error.
		Backend.unreachable();
		((TextView) find.findViewById(R.id.searchEt)).setText("布洛芬");
		find.findViewById(R.id.browserBtn).performClick();
		waitUntil(() -> find.getString(R.string.msg_abnormal_net2work).equals(status(find)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void detailsAndPricesTellNoNetwork() throws Exception {
		Backend.unreachable();
		GoodsDetail drug = new GoodsDetail();
		drug.setGoodsId(102L);
		DrugInfoActivity info = open(DrugInfoActivity.class, new Intent().putExtra("drugInfo", drug));
		waitToast(info, R.string.msg_abnormal_net2work);
		// Clears the toasts shown so far so the next wait cannot match the details screen's
		// network-error toast.
		ShadowToast.reset();
		ContrastPriceListActivity prices = open(ContrastPriceListActivity.class, new Intent().putExtra("drugId", "102"));
		waitToast(prices, R.string.msg_abnormal_net2work);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void commentsAndCollectionTellThereIsNone() throws Exception {
		EffectCommonActivity effects = open(EffectCommonActivity.class, new Intent().putExtra("drugId", 101L));
		waitToast(effects, R.string.noSearchResult);
		ShadowToast.reset();
		StoreCommonActivity store = open(StoreCommonActivity.class, new Intent().putExtra("storeId", "204"));
		waitToast(store, R.string.noSearchResult);
		MyCollectionListActivity mine = open(MyCollectionListActivity.class, new Intent().putExtra("enterWay", 1));
		// The collection screen reports an empty list through its status text, not a toast.
		waitUntil(() -> mine.getString(R.string.noSearchResult).equals(status(mine)));
	}

	@Test
	public void typedPhoneCallBackTellsNoNetwork() throws Exception {
		ContactDrugStoresOfLoginAcitivity phone = open(ContactDrugStoresOfLoginAcitivity.class,
				new Intent().putExtra("storeId", "201").putExtra("tel", "0571-1").putExtra("telphoneType", 2));
		// The server is taken away after the screen opens, so only the call-back request meets the
		// network error.
		Backend.unreachable();
		((EditText) phone.findViewById(R.id.telNumEdit)).setText("13800003333");
		phone.findViewById(R.id.yesBtn).performClick();
		waitToast(phone, R.string.msg_abnormal_net2work);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

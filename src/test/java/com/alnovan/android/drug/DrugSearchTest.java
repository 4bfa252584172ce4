/*
 * Tests the find-medicine screen reached from Home: keyword search, paging through the list
 * footer, an empty keyword, a scanned barcode, and the details screen with its scores,
 * instructions dialog, collect button and comments. findScreen waits until the map shows store
 * markers, which marks the first load as done. search fills the keyword, taps search and waits for
 * rows. details chains findScreen, search and a click on the first drug row, then waits for the
 * drug name. Each test signs in a user whose name nanoTime makes unique.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugInfoActivity;
import com.alnovan.android.activity.EffectCommonActivity;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.camera.CaptureActivity;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.widget.PullDownListView;
import com.baidu.mapapi.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;


/** Finding a drug by keyword or scanned code, its details, instructions, collecting, comments. */
@RunWith(RobolectricTestRunner.class)
public class DrugSearchTest {

	private OrderGroup user;

	@Before
	public void signIn() throws Exception {
		user = Backend.signIn(RuntimeEnvironment.getApplication(), "find" + System.nanoTime());
	}

	/** The find screen as Home opens it (the map of nearby stores), once its first load is done. */
	private FindMedicineActivity findScreen() throws Exception {
		FindMedicineActivity find = fromHome();
		MapView map = (MapView) find.findViewById(R.id.bmapsView);
		// storeMarkers stays null until the screen adds an ItemizedOverlay that is not a
		// PoiOverlay.
		waitUntil(() -> storeMarkers(map) != null);
		return find;
	}

	private static ListView resultList(Activity a) {
		// Result lists on these screens are PullDownListViews; the rows live in its inner
		// listView, with header and footer around them.
		return ((PullDownListView) a.findViewById(R.id.sreach_list)).listView;
	}

	/** Types a keyword, taps "search" and waits for the drug rows (the list has a header row). */
	private static ListView search(FindMedicineActivity find, String keyword) throws Exception {
		((TextView) find.findViewById(R.id.searchEt)).setText(keyword);
		find.findViewById(R.id.browserBtn).performClick();
		ListView list = resultList(find);
		// A count above 2 means at least one drug row besides the header and the footer.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return list;
	}


	/** Filled stars of a score row. */
	private static int stars(Activity a, int row) {
		LinearLayout layout = (LinearLayout) a.findViewById(row);
		int filled = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			ImageView star = (ImageView) layout.getChildAt(i);
			// A star counts as filled only when its drawable came from R.drawable.star; for
			// example, three such stars in a row of five give 3.
			filled += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star ? 1 : 0;
		}
		return filled;
	}

	private DrugInfoActivity details(String keyword) throws Exception {
		FindMedicineActivity find = findScreen();
		ListView list = search(find, keyword);
		// getChildAt(1) is the first drug row on screen, since child 0 is the header; position 1
		// matches it.
		list.performItemClick(list.getChildAt(1), 1, 0);
		DrugInfoActivity info = follow(find, DrugInfoActivity.class);
		waitUntil(() -> text(info, R.id.drugName).length() > 0);
		return info;
	}

	@Test
	public void keywordSearchListsDrugsAndRowOpensDetails() throws Exception {
		FindMedicineActivity find = findScreen();
		ListView list = search(find, "布洛芬");
		// Showing results hides the map of nearby stores.
		assertEquals(View.GONE, find.findViewById(R.id.bmapsView).getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("布洛芬缓释胶囊", text(row, R.id.medicineName));
		assertEquals("4", text(row, R.id.pharmacyCount)); // sold by 4 stores
		list.performItemClick(row, 1, 0);
		Intent details = started(find, DrugInfoActivity.class);
		// The details intent carries the tapped drug as a GoodsDetail in "drugInfo"; this row's
		// drug has id 102.
		assertEquals(Long.valueOf(102), ((GoodsDetail) details.getSerializableExtra("drugInfo")).getGoodsId());
	}

	@Test
	public void moreResultsLoadFromTheListsFooter() throws Exception {
		ListView list = search(findScreen(), "用于"); // every drug's effect: 12, pages of 10
		// 12 = header + a first page of 10 rows + footer.
		assertEquals(12, list.getAdapter().getCount());
		// Position 11 is the footer; its first child is the "更多" text that takes the tap.
		View more = ((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick(); // "更多"
		// Advances the main looper clock by 1.5 s so the load started by the tap, and its list
		// update, can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// 14 = header + all 12 drugs + footer, so the second page added the remaining 2.
		assertEquals(14, list.getAdapter().getCount());
	}

	@Test
	public void emptyKeywordAsksForOne() {
		FindMedicineActivity find = fromHome();
		find.findViewById(R.id.browserBtn).performClick();
		// The empty keyword is rejected before any request, so the toast can be read without
		// waiting.
		assertEquals(find.getString(R.string.key_word_lose_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannedCodeSearchesForThatDrug() throws Exception {
		FindMedicineActivity find = findScreen();
		find.findViewById(R.id.scanBtn).performClick();
		Intent scan = started(find, CaptureActivity.class);
		CaptureActivity capture = open(CaptureActivity.class, scan);
		PhoneMedia.scan(capture, "6930000001028");
		// CaptureActivity finishes itself once it has read a code.
		assertTrue(capture.isFinishing());
		// Hands the capture's result code and intent back to the find screen, as the system would
		// on return.
		shadowOf(find).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		ListView list = resultList(find);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// 3 = header + the one drug with this code + footer.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("布洛芬缓释胶囊", ((TextView) row.findViewById(R.id.medicineName)).getText().toString());
	}

	@Test
	public void detailsShowTheDrugWithItsScores() throws Exception {
		DrugInfoActivity info = details("板蓝根颗粒");
		assertEquals("板蓝根颗粒", text(info, R.id.drugName));
		assertTrue(text(info, R.id.drugPrice).length() > 0);
		// Scores are read from the API directly; because price and side-effect scores differ, a
		// screen that swapped those two rows would fail the checks below.
		Map<?, ?> scores = DiseaseApi.getDrugDetail(110L, user).getAttributes(); // the catalogue's: 4, 4, side effects 5
		assertNotEquals(scores.get("priceScore"), scores.get("sideScore"));
		// The total row shows effectScore, not an average of the three.
		assertEquals(scores.get("effectScore"), String.valueOf(stars(info, R.id.totalStartLL)));
		assertEquals(scores.get("priceScore"), String.valueOf(stars(info, R.id.priceStartLL)));
		assertEquals(scores.get("sideScore"), String.valueOf(stars(info, R.id.sideeffectStartLL)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.contentSV).getVisibility());
	}

	@Test
	public void instructionsShowInADialog() throws Exception {
		DrugInfoActivity info = details("布洛芬缓释胶囊");
		info.findViewById(R.id.topBtn).performClick();
		// The instructions load behind a ProgressDialog, so the test waits until the latest dialog
		// is a different one.
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("布洛芬缓释胶囊", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().length() > 0);
	}

	@Test
	public void collectingMarksTheDrugAndKeepsIt() throws Exception {
		DrugInfoActivity info = details("布洛芬缓释胶囊");
		Button collect = (Button) info.findViewById(R.id.btn_leftBottom);
		// Counting toasts before the tap lets the wait detect a new toast, even when an older
		// toast had the same text.
		int toasts = ShadowToast.shownToastCount();
		collect.performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(info.getString(R.string.msg_coll_success), ShadowToast.getTextOfLatestToast());
		assertEquals(info.getString(R.string.btn_txt_already_collect), collect.getText().toString());
		// A new screen with the same intent has to fetch the collected state again, so its label
		// checks more than the button's local text change.
		DrugInfoActivity again = open(DrugInfoActivity.class, info.getIntent()); // kept on the server
		waitUntil(() -> text(again, R.id.drugName).length() > 0);
		assertEquals(info.getString(R.string.btn_txt_already_collect), text(again, R.id.btn_leftBottom));
	}

	@Test
	public void commentRowOpensTheDrugsEffectComments() throws Exception {
		DrugInfoActivity info = details("布洛芬缓释胶囊");
		info.findViewById(R.id.rl_common).performClick();
		EffectCommonActivity comments = follow(info, EffectCommonActivity.class);
		ListView list = resultList(comments);
		// A count above 2 means at least one comment row besides the header and the footer.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(((TextView) row.findViewById(R.id.tv_commentContent)).getText().length() > 0);
	}
}

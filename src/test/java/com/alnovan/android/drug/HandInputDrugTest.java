/*
 * Robolectric tests of the screen that picks drugs by hand for a reminder. Each test signs in as a
 * fresh user, opens the screen for patient 7, and searches by typing a keyword and clicking the
 * browse button. A drug found by the search is checked in its row and confirmed; a name the search
 * does not find is typed in on the drug input screen. Either way the picked drugs are handed to
 * the usage settings screen as a serialized "drugList". The result that screen sends back is
 * passed on to whoever opened the hand input screen.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DrugInputActivity;
import com.alnovan.android.activity.DrugUseSetActivity;
import com.alnovan.android.activity.HandInputDrugActivity;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.ShoppingCart;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Picking drugs by hand for a reminder (from the reminder screen's "hand input"). */
@RunWith(RobolectricTestRunner.class)
public class HandInputDrugTest {

	private HandInputDrugActivity screen;

	@Before
	public void open() throws Exception {
		// The nanoTime suffix gives every test run its own account name, so each test starts from
		// a user of its own.
		Backend.signIn(RuntimeEnvironment.getApplication(), "hand" + System.nanoTime());
		// The patientId extra is later expected on the usage settings intent, which shows that the
		// screen passes it on unchanged.
		screen = Screens.open(HandInputDrugActivity.class, new Intent().putExtra("patientId", 7L));
	}

	/**
	 * Typing alone does not search; the browse button click starts the lookup, and its rows appear
	 * later, which is why callers wait on the adapter.
	 */
	private void search(String keyword) {
		((EditText) screen.findViewById(R.id.searchEt)).setText(keyword);
		screen.findViewById(R.id.browserBtn).performClick();
	}

	@Test
	public void checkedDrugsGoToTheUsageSettingsAndTheReminderComesBack() throws Exception {
		// Confirming before anything is checked must not leave the screen; it only shows the "no
		// record selected" toast.
		screen.findViewById(R.id.btn_leftBottom).performClick();
		assertEquals(screen.getString(R.string.msg_no_record_selector), ShadowToast.getTextOfLatestToast());
		search("布洛芬");
		// The pull-down widget wraps a plain ListView whose adapter is set only once the search
		// answers.
		ListView rows = ((PullDownListView) screen.findViewById(R.id.sreach_list)).listView;
		waitUntil(() -> rows.getAdapter() != null);
		// Position 1 is the first drug, because the pull-down list puts a header row at position
		// 0.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("布洛芬缓释胶囊", text(row, R.id.drugNameTv));
		((CheckBox) row.findViewById(R.id.rightCkBox)).setChecked(true);
		screen.findViewById(R.id.btn_leftBottom).performClick();
		// started returns the intent the confirm click fired, so this also checks that it targets
		// the usage settings screen.
		Intent usage = started(screen, DrugUseSetActivity.class);
		List<?> drugs = (List<?>) usage.getSerializableExtra("drugList");
		assertEquals(Long.valueOf(102), ((GoodsDetail) drugs.get(0)).getGoodsId());
		assertEquals(7L, usage.getLongExtra("patientId", 0));
		ShoppingCart remind = new ShoppingCart();
		// The result code 95 fed back is expected unchanged as this screen's own result, after
		// which the screen finishes.
		shadowOf(screen).receiveResult(usage, 95, new Intent().putExtra("remind", remind));
		assertEquals(95, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void confirmingAgainAfterComingBackSendsEachDrugOnce() throws Exception {
		search("布洛芬");
		ListView rows = ((PullDownListView) screen.findViewById(R.id.sreach_list)).listView;
		waitUntil(() -> rows.getAdapter() != null);
		((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.rightCkBox)).setChecked(true);
		screen.findViewById(R.id.btn_leftBottom).performClick();
		started(screen, DrugUseSetActivity.class);
		// Without returning a result, this models the user coming back from the usage settings and
		// confirming a second time.
		screen.findViewById(R.id.btn_leftBottom).performClick(); // back from the usage settings, confirmed again
		assertEquals(1, ((List<?>) started(screen, DrugUseSetActivity.class).getSerializableExtra("drugList")).size());
	}

	@Test
	public void unknownDrugIsTypedInAndGoesToTheUsageSettings() throws Exception {
		search("祖传秘方丸");
		// The OK button is only looked up once it exists, since it becomes available when the
		// search has found nothing for the keyword.
		waitUntil(() -> screen.findViewById(R.id.btn_ok) != null);
		screen.findViewById(R.id.btn_ok).performClick();
		Intent input = started(screen, DrugInputActivity.class);
		// The typed keyword is carried to the input screen as drugName, so the user need not type
		// it twice.
		assertEquals("祖传秘方丸", input.getStringExtra("drugName"));
		GoodsDetail typed = new GoodsDetail();
		typed.setGoodsName("祖传秘方丸");
		// Returning code 200 with a "drug" extra counts as a successful input: an upload-success
		// toast appears and the usage settings start with that drug as the only entry the test
		// reads.
		shadowOf(screen).receiveResult(input, 200, new Intent().putExtra("drug", typed));
		assertEquals(screen.getString(R.string.record_upload_success), ShadowToast.getTextOfLatestToast());
		List<?> drugs = (List<?>) started(screen, DrugUseSetActivity.class).getSerializableExtra("drugList");
		assertEquals("祖传秘方丸", ((GoodsDetail) drugs.get(0)).getGoodsName());
	}
}

/*
 * Robolectric tests of what a signed-in user has kept about drugs: the stores' replies to price
 * enquiries, the older reply tabs, and the collection reached from the personal centre. Each test
 * first creates data through the API classes (an enquiry, a collected drug) and then opens the
 * screens to find that data shown. Screens started from a tab or a click are opened by hand with
 * the intent that was fired, because the test host embeds no screens. Lists are PullDownListViews,
 * so counts include a header and a footer row.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.alnovan.android.R;
import com.alnovan.android.activity.ConsultingListAcitivity;
import com.alnovan.android.activity.ContrastPriceListActivity;
import com.alnovan.android.activity.MyCollectionListActivity;
import com.alnovan.android.activity.MySearchForMedicineActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.ReplyForAskingPriceActivity;
import com.alnovan.android.api.DrugCollectApi;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The stores' replies to my price enquiries, the old reply tabs, my collection. */
@RunWith(RobolectricTestRunner.class)
public class MyDrugsTest {

	/**
	 * The signed-in account, needed by the API calls that set up and check server data.
	 */
	private OrderGroup user;

	@Before
	public void signIn() throws Exception {
		user = Backend.signIn(RuntimeEnvironment.getApplication(), "mine" + System.nanoTime());
		// Runs the work the sign-in posted to the main thread before any screen is opened.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reaches the ListView inside a pull-down list; its adapter stays null until the list's data
	 * arrives.
	 */
	private static ListView list(Activity a, int id) {
		return ((PullDownListView) a.findViewById(id)).listView;
	}

	/** The intent of the tab shown (Robolectric's TabHost keeps it; the test host starts no embedded screens). */
	private static Intent tab(TabHost host) {
		// Reads the content intent of the current tab spec from the TabHost shadow, so the test
		// can see which screen a tab would show without starting it.
		return shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
	}

	@Test
	public void replyTabsShowTheStoresPricesAndTheQuestions() throws Exception {
		// Sends one enquiry for drug 102 from a fixed position; three stores answer, and those
		// three show up as the drug's stores below.
		assertEquals(3, UyaoApi.getStoreCount(user, "102", 120.15507, 30.274085, null)); // 一键询价
		MySearchForMedicineActivity tabs = open(MySearchForMedicineActivity.class, new Intent());
		TabHost host = tabs.getTabHost();
		// The reply tab's intent is opened as a real screen here, because the tab host does not
		// start it.
		ReplyForAskingPriceActivity replies = open(ReplyForAskingPriceActivity.class, tab(host)); // the host starts a tab's screen
		ListView rows = list(replies, R.id.sm_ListvPull);
		waitUntil(() -> rows.getAdapter() != null);
		// A count of 3 is one drug row plus the list's header and footer rows.
		assertEquals(3, rows.getAdapter().getCount()); // one drug between header and footer
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("布洛芬缓释胶囊", text(row, R.id.drugNameTv));
		// One child view per answering store, matching the 3 from the enquiry above.
		assertEquals(3, ((android.view.ViewGroup) row.findViewById(R.id.drugStoresLl)).getChildCount());
		// The second tab is checked only by the class its intent names, since that screen is never
		// started.
		host.setCurrentTab(1);
		assertEquals(ConsultingListAcitivity.class.getName(), tab(host).getComponent().getClassName());
		tabs.findViewById(R.id.ib_my).performClick();
		started(tabs, PersonalCenterActivity.class);
		// Leaving for the personal centre finishes the tab host instead of keeping it below.
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void collectionListsComparesAsksAndDeletesMyDrugs() throws Exception {
		// The collection must hold a drug before the screen is opened, or the row read at position
		// 1 would not exist.
		assertTrue(DrugCollectApi.collectDrug(user, 102L)); // 加入收藏
		PersonalCenterActivity me = open(PersonalCenterActivity.class, new Intent());
		me.findViewById(R.id.pc_collection).performClick();
		// follow opens the screen the personal centre's click started, so the list shown is the
		// real collection screen.
		MyCollectionListActivity mine = follow(me, MyCollectionListActivity.class);
		ListView rows = list(mine, R.id.sreach_list);
		waitUntil(() -> rows.getAdapter() != null);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("布洛芬缓释胶囊", text(row, R.id.medicineName));
		row.findViewById(R.id.contrastPrice).performClick();
		assertEquals("102", started(mine, ContrastPriceListActivity.class).getStringExtra("drugId"));
		// The toast count is read before the click, so the wait below only ends on a toast raised
		// by this enquiry.
		int before = ShadowToast.shownToastCount();
		row.findViewById(R.id.consultBtn).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > before);
		// The success toast puts the number of asked stores (3, as in the other test) between its
		// two string resources.
		assertEquals(mine.getString(R.string.msg_seek_price_success) + 3 + mine.getString(R.string.msg_seek_price_success2),
				ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.delBtn).performClick();
		// Deleting first asks for confirmation; only the positive button sends the delete.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mine.getString(R.string.msg_user_delete_collection), shadowOf(confirm).getMessage().toString());
		int deleted = ShadowToast.shownToastCount();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > deleted);
		assertEquals(mine.getString(R.string.msg_user_success_operate), ShadowToast.getTextOfLatestToast());
		// Only the header and footer rows are left once the single drug is deleted.
		assertEquals(2, rows.getAdapter().getCount());
		Map<?, ?> left = DrugCollectApi.getCollectedDrugs(user, 10, 1);
		// The server agrees: asking for page 1 of up to 10 collected drugs reports a total of 0.
		assertEquals("0", String.valueOf(left.get("totalCnt")));
	}
}

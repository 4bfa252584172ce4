/*
 * Drives the screens showing the stores that answered a question, which each test posts itself.
 * signIn creates a user whose name is made unique by nanoTime and runs the main looper's pending
 * tasks. ask posts a question with one picture and returns the id of the first reply entry.
 * answers opens AdviceListAcitivity with that id and waits until the list holds answer rows. The
 * first test follows one answer through dialling, routing and two call-back requests; the second
 * opens the question's first picture full screen.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AdviceListAcitivity;
import com.alnovan.android.activity.ConsultingDetailActivity;
import com.alnovan.android.activity.ContactDrugStoresAcitivity;
import com.alnovan.android.activity.ContactDrugStoresOfLoginAcitivity;
import com.alnovan.android.activity.ImagePagerActivity;
import com.alnovan.android.activity.RoutePlanActivity;
import com.alnovan.android.api.AdviceApi;
import com.alnovan.android.api.AdviceSubmitApi;
import com.alnovan.android.domain.FavoriteItem;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.drugImage.DragImageView;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The stores that answered a question: contacting one, a call-back to a typed phone; the question's pictures. */
@RunWith(RobolectricTestRunner.class)
public class ContactStoreTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private OrderGroup user;

	@Before
	public void signIn() throws Exception {
		user = Backend.signIn(RuntimeEnvironment.getApplication(), "ask" + System.nanoTime());
		// Runs main-looper tasks queued during sign-in so they do not interleave with the test's
		// own steps.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Asks the stores near by about a cold (with a picture), as the advice screen sends it; the question's id. */
	private long ask() throws Exception {
		// The picture lives in the TemporaryFolder, which is deleted after each test.
		File picture = PhoneMedia.writePicture(folder.newFile("throat.png"));
		HomeSection question = new HomeSection();
		question.setSectionTitle("感冒了，吃什么药？");
		question.setSectionType("发热");
		question.setMoreLink("30");
		question.setIconUrl("1"); // 男
		question.setBackgroundColor("");
		question.setBannerList(Arrays.asList(picture));
		// Asserting a positive result stops the test here when posting fails, rather than at the
		// reply lookup.
		assertTrue(AdviceSubmitApi.addAdvice(user, question, 120.15507, 30.274085, null) > 0);
		Map<?, ?> asked = AdviceApi.loadAdviceReplies(user, 1, 10);
		// Takes entry 0 of page 1 (up to 10 entries) of "replyForAdvice"; with a fresh user, the
		// only question is the one just posted.
		return ((FavoriteItem) ((List<?>) asked.get("replyForAdvice")).get(0)).getFavoriteId();
	}

	/** The stores' answers to the question, as a row of the consulting list opens them. */
	private AdviceListAcitivity answers() throws Exception {
		AdviceListAcitivity answers = open(AdviceListAcitivity.class, new Intent().putExtra("seekAdviceId", ask()));
		ListView list = ((PullDownListView) answers.findViewById(R.id.pdlv_adviceList)).listView;
		// The adapter also counts PullDownListView's header and footer rows, so a count above 2
		// means at least one answer row has loaded.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return answers;
	}

	@Test
	public void answeringStoreIsDialledAskedToCallBackAndRoutedTo() throws Exception {
		AdviceListAcitivity answers = answers();
		ListView list = ((PullDownListView) answers.findViewById(R.id.pdlv_adviceList)).listView;
		// Position 1 is the first answer, because position 0 is the refresh header.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.ll_contactDrugStores).performClick();
		ContactDrugStoresAcitivity store = follow(answers, ContactDrugStoresAcitivity.class);
		String tel = text(store, R.id.ra_drugStoreTel);
		assertTrue(text(store, R.id.ra_drugStoreName).length() > 0);
		store.findViewById(R.id.btn_call).performClick();
		Intent call = shadowOf(store).getNextStartedActivity();
		// The dial intent must carry exactly the number the store screen displays.
		assertEquals("tel:" + tel, call.getDataString());
		store.findViewById(R.id.btn_path).performClick();
		Intent route = started(store, RoutePlanActivity.class);
		// The route target must lie beyond latitude 30 and longitude 120, which is where the
		// numbers passed to addAdvice place the asker.
		assertTrue(route.getDoubleExtra("latTarget", 0) > 30 && route.getDoubleExtra("lngTarget", 0) > 120);
		store.findViewById(R.id.btn_recall).performClick(); // no phone known: it asks for one
		// The phone screen is started only after asynchronous work, so the test waits for a
		// started activity instead of reading one at once.
		waitUntil(() -> shadowOf(store).peekNextStartedActivity() != null);
		ContactDrugStoresOfLoginAcitivity phone = follow(store, ContactDrugStoresOfLoginAcitivity.class);
		((EditText) phone.findViewById(R.id.telNumEdit)).setText("13800002222");
		// Counting toasts before the click lets the wait detect a new toast, even when an older
		// toast had the same text.
		int before = ShadowToast.shownToastCount();
		phone.findViewById(R.id.yesBtn).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > before);
		assertEquals("登录及请求回拨成功，请耐心等待店家的联系！", ShadowToast.getTextOfLatestToast());
		// The second call-back uses the phone typed above and must answer with the shorter message
		// that does not mention logging in.
		int again = ShadowToast.shownToastCount();
		store.findViewById(R.id.btn_recall).performClick(); // now the phone is known
		waitUntil(() -> ShadowToast.shownToastCount() > again);
		assertEquals("请求回拨成功，请耐心等待店家的联系！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void questionsPicturesOpenFullScreen() throws Exception {
		AdviceListAcitivity answers = answers();
		answers.findViewById(R.id.topBtn).performClick();
		ConsultingDetailActivity detail = follow(answers, ConsultingDetailActivity.class);
		LinearLayout thumbnails = (LinearLayout) detail.findViewById(R.id.guestDetail_ImageList);
		// Thumbnails are added asynchronously, so the click waits for the first one.
		waitUntil(() -> thumbnails.getChildCount() > 0);
		((ViewGroup) thumbnails.getChildAt(0)).getChildAt(0).performClick();
		ImagePagerActivity pager = follow(detail, ImagePagerActivity.class);
		ViewGroup page = (ViewGroup) ((ViewGroup) pager.findViewById(R.id.pager)).getChildAt(0);
		// The pager's first page is ready once its last child is a DragImageView, so the wait
		// checks the type of that child.
		waitUntil(() -> page.getChildAt(page.getChildCount() - 1) instanceof DragImageView);
	}
}

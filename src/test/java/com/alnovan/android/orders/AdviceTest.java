/*
 * Robolectric tests cover asking pharmacies a question and following their replies. Questions are
 * asked through SeekAdviceInfoActivity, opened either from the find-medicine screen or with one
 * store passed in. The required fields are checked in order, and a successful submit finishes the
 * screen with a toast that counts the stores reached. The reply tests first post a question with
 * one picture straight through AdviceSubmitApi. They then log in and walk through the personal
 * centre, the message centre and the questions tab to the reply list, where replies are adopted,
 * stores contacted and the question's detail opened. Server state is cross-checked through
 * AdviceApi.
 */
package com.alnovan.android.orders;

import static com.alnovan.android.testing.Screens.follow;
import static com.alnovan.android.testing.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.AdviceListAcitivity;
import com.alnovan.android.activity.ConsultingDetailActivity;
import com.alnovan.android.activity.ContactDrugStoresAcitivity;
import com.alnovan.android.activity.DrugStoreMessageActivity;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.activity.ImagePagerActivity;
import com.alnovan.android.activity.PersonalCenterActivity;
import com.alnovan.android.activity.SeekAdviceInfoActivity;
import com.alnovan.android.api.AdviceApi;
import com.alnovan.android.api.AdviceSubmitApi;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Asking pharmacies a question, my questions, their replies (adopting one), the question's detail. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

	/**
	 * Fills the three text fields that the submit checks. Passing an empty string leaves a field
	 * blank, so the next required-field toast appears.
	 */
	private static void type(SeekAdviceInfoActivity ask, String question, String symptom, String age) {
		((EditText) ask.findViewById(R.id.et_question)).setText(question);
		((EditText) ask.findViewById(R.id.et_symptom)).setText(symptom);
		((EditText) ask.findViewById(R.id.et_age)).setText(age);
	}

	/**
	 * The success toast is two string resources with the store count between them; a count of 4
	 * gives the first part, then "4", then the second part.
	 */
	private static String sent(SeekAdviceInfoActivity ask, int stores) {
		return ask.getString(R.string.msg_seek_advice_success) + stores + ask.getString(R.string.msg_seek_advice_success2);
	}

	@Test
	public void askNearbyPharmaciesWithAPhoto() throws Exception {
		OrderGroup user = OrdersUi.register("ask");
		// Built directly with an empty intent rather than reached from a menu.
		FindMedicineActivity find = Robolectric.buildActivity(FindMedicineActivity.class, new Intent()).setup().get();
		find.findViewById(R.id.topBtn).performClick();
		SeekAdviceInfoActivity ask = follow(find, SeekAdviceInfoActivity.class);
		type(ask, "感冒发热怎么办", "发热", "30");
		((RadioButton) ask.findViewById(R.id.manRb)).setChecked(true);
		((EditText) ask.findViewById(R.id.et_adviceRemark)).setText("无过敏");
		// OrdersUi.takePhoto answers the photo button with a file. That file shows as one cell in
		// the picture grid and is deleted once the submit is done.
		File photo = OrdersUi.takePhoto(ask, ask.findViewById(R.id.btn_advicePhoto));
		assertEquals(1, ((GridView) ask.findViewById(R.id.gv_advicePictures)).getAdapter().getCount());
		ask.findViewById(R.id.btn_adviceSubmit).performClick();
		waitUntil(ask::isFinishing);
		photo.delete();
		// Asking the nearby stores reaches four, the same count that addAdvice returns in
		// openQuestions.
		assertEquals(sent(ask, 4), ShadowToast.getTextOfLatestToast());

		// The first page, of size 10, of the user's questions holds only the one asked here.
		List questions = (List) AdviceApi.loadAdviceReplies(user, 1, 10).get("replyForAdvice");
		assertEquals(1, questions.size());
	}

	@Test
	public void askTheStoreChosenOnTheMapAfterTheRequiredFields() throws Exception {
		OrdersUi.register("ask1");
		ShopDetail store = new ShopDetail();
		// A store passed in the drugStores extra becomes the screen title, and the success toast
		// then counts one store.
		store.setShopId(203L);
		store.setShopName("益生药房（文三路店）");
		SeekAdviceInfoActivity ask = Robolectric.buildActivity(SeekAdviceInfoActivity.class,
				new Intent().putExtra("drugStores", store)).setup().get();
		assertEquals("益生药房（文三路店）", ((TextView) ask.findViewById(R.id.topBarTextView)).getText().toString());
		View submit = ask.findViewById(R.id.btn_adviceSubmit);
		// The submit checks question, then symptom, then age, stopping at the first blank field
		// with that field's own toast. The screen stays open while any of them is blank.
		submit.performClick();
		assertEquals(ask.getString(R.string.msg_question_input), ShadowToast.getTextOfLatestToast());
		type(ask, "咳嗽怎么办", "", "");
		submit.performClick();
		assertEquals(ask.getString(R.string.msg_symptom_input), ShadowToast.getTextOfLatestToast());
		type(ask, "咳嗽怎么办", "咳嗽", "");
		submit.performClick();
		assertEquals(ask.getString(R.string.msg_age_input), ShadowToast.getTextOfLatestToast());
		assertFalse(ask.isFinishing());
		type(ask, "咳嗽怎么办", "咳嗽", "8");
		submit.performClick();
		waitUntil(ask::isFinishing);
		assertEquals(sent(ask, 1), ShadowToast.getTextOfLatestToast());
	}

	/** A logged-in user who asked the nearby pharmacies a question with one picture; the message centre's "my questions" tab open on it. */
	private static DrugStoreMessageActivity openQuestions(OrderGroup user) throws Exception {
		// An empty temporary file is sent as the question's single picture and deleted after the
		// upload.
		File picture = File.createTempFile("advice", ".jpg");
		// The detail test reads these values back: the section title as the question, the type as
		// the symptom, the more-link as the age and the background colour as the remark.
		HomeSection q = new HomeSection();
		q.setSectionTitle("感冒了怎么办");
		q.setSectionType("发热");
		q.setMoreLink("30");
		q.setIconUrl("1");
		q.setBackgroundColor("夜里咳嗽");
		List<File> files = new ArrayList<File>();
		files.add(picture);
		q.setBannerList(files);
		// With these coordinates, addAdvice returns 4, the count that the message row and the
		// reply list later show.
		assertEquals(4, AdviceSubmitApi.addAdvice(user, q, 120.155070, 30.274085, null));
		picture.delete();

		PersonalCenterActivity centre = follow(OrdersUi.logIn(user), PersonalCenterActivity.class);
		centre.findViewById(R.id.ib_msg).performClick();
		DrugStoreMessageActivity messages = follow(centre, DrugStoreMessageActivity.class);
		// Tapping the consulting tab must move the pager to page 1.
		messages.findViewById(R.id.tvConsultingList).performClick();
		assertEquals(1, ((ViewPager) messages.findViewById(R.id.vPager)).getCurrentItem());
		// The rows live in the inner listView of the pull-down list, and the wait covers the time
		// before any rows exist.
		ListView list = ((PullDownListView) messages.findViewById(R.id.pdlv_consultingList)).listView;
		waitUntil(() -> Screens.rows(list) != null);
		assertEquals(1, Screens.rows(list).getCount());
		View row = Screens.rows(list).getView(0, null, list);
		// The row shows the question title and the count of four.
		assertTrue(Screens.texts(row).contains("感冒了怎么办") && Screens.texts(row).contains("4"));
		return messages;
	}

	private static AdviceListAcitivity openReplies(OrderGroup user) throws Exception {
		DrugStoreMessageActivity messages = openQuestions(user);
		((PullDownListView) messages.findViewById(R.id.pdlv_consultingList)).listView.performItemClick(null, 1, 0);
		AdviceListAcitivity replies = follow(messages, AdviceListAcitivity.class);
		waitUntil(() -> replyRows(replies.findViewById(R.id.pdlv_adviceList)) != null);
		return replies;
	}

	/**
	 * Returns the adapter of the inner list of a PullDownListView that is passed in as a plain
	 * View.
	 */
	private static ListAdapter replyRows(View pullDownList) {
		return Screens.rows(((PullDownListView) pullDownList).listView);
	}

	@Test
	public void myQuestionsRepliesAndAdoptingOne() throws Exception {
		OrderGroup user = OrdersUi.register("adv");
		AdviceListAcitivity replies = openReplies(user);
		View list = replies.findViewById(R.id.pdlv_adviceList);
		// Four replies, the same number as the stores asked.
		assertEquals(4, replyRows(list).getCount());
		View first = replyRows(list).getView(0, null, (ViewGroup) list);
		// The adopted mark is hidden before adoption, and a freshly built row shows it after the
		// success toast.
		assertEquals(View.GONE, first.findViewById(R.id.iv_adopt).getVisibility());
		first.findViewById(R.id.ll_adopt).performClick();
		waitUntil(() -> replies.getString(R.string.accept_success_hint).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, replyRows(list).getView(0, null, (ViewGroup) list).findViewById(R.id.iv_adopt).getVisibility());
		// Once one reply is adopted, adopting another shows the refusal toast at once, without any
		// wait.
		replyRows(list).getView(1, null, (ViewGroup) list).findViewById(R.id.ll_adopt).performClick();
		assertEquals(replies.getString(R.string.cant_accept_hint), ShadowToast.getTextOfLatestToast());

		// the store that answered can be contacted
		first.findViewById(R.id.ll_contactDrugStores).performClick();
		// The first row, built before the adoption, still opens the contact screen. The intent
		// carries the store name shown on the row and a latitude within 0.1 of 30.27.
		Intent contact = shadowOf(replies).getNextStartedActivity();
		assertEquals(ContactDrugStoresAcitivity.class.getName(), contact.getComponent().getClassName());
		assertEquals(((TextView) first.findViewById(R.id.drugName)).getText().toString(), contact.getStringExtra("storeName"));
		assertEquals(30.27, contact.getDoubleExtra("latitude", 0), 0.1);

		// The question id comes from the seekAdviceId extra of the reply screen. The answering
		// store's review count reads 1 after the adoption.
		List stores = (List) AdviceApi.loadDrugStores(user, 1, 10,
				String.valueOf(replies.getIntent().getLongExtra("seekAdviceId", 0))).get("drugStores");
		assertEquals(1, ((ShopDetail) stores.get(0)).getReviewCount());
	}

	@Test
	public void pullingMyQuestionsAndTheirRepliesWhileTheServerIsUnreachableKeepsThem() throws Exception {
		// Both lists are pulled down while the server is unreachable, and both keep their rows:
		// one question and four replies.
		DrugStoreMessageActivity messages = openQuestions(OrdersUi.register("advr"));
		PullDownListView questions = (PullDownListView) messages.findViewById(R.id.pdlv_consultingList);
		questions.listView.performItemClick(null, 1, 0);
		AdviceListAcitivity replies = follow(messages, AdviceListAcitivity.class);
		PullDownListView list = (PullDownListView) replies.findViewById(R.id.pdlv_adviceList);
		waitUntil(() -> replyRows(list) != null);
		Backend.unreachable();
		try {
			Screens.pullDown(questions);
			Screens.pullDown(list);
		} finally {
			// Restored in finally, so a failed pull still leaves the server up for what follows.
			Backend.start();
		}
		assertEquals(1, Screens.rows(questions.listView).getCount());
		assertEquals(4, replyRows(list).getCount());
	}

	@Test
	public void theQuestionsDetailWithItsPicture() throws Exception {
		AdviceListAcitivity replies = openReplies(OrdersUi.register("advd"));
		// The reply screen's top button opens the question's detail, and the test waits until the
		// question text has loaded.
		replies.findViewById(R.id.topBtn).performClick();
		ConsultingDetailActivity detail = follow(replies, ConsultingDetailActivity.class);
		waitUntil(() -> ((TextView) detail.findViewById(R.id.guestDetail_quest)).length() > 0);
		assertEquals("感冒了怎么办", ((TextView) detail.findViewById(R.id.guestDetail_quest)).getText().toString());
		assertEquals("发热", ((TextView) detail.findViewById(R.id.guestDetail_sympton)).getText().toString());
		// The sex is shown as the male string resource.
		assertEquals(detail.getString(R.string.sexM), ((TextView) detail.findViewById(R.id.guestDetail_guestSex)).getText().toString());
		assertEquals("30", ((TextView) detail.findViewById(R.id.guestDetail_guestAge)).getText().toString());
		assertEquals("夜里咳嗽", ((TextView) detail.findViewById(R.id.guestDetail_guestRemark)).getText().toString());
		ViewGroup strip = (ViewGroup) detail.findViewById(R.id.guestDetail_ImageList);
		assertEquals(1, strip.getChildCount());
		((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
		Intent pager = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(1, ((List) pager.getSerializableExtra("fileNames")).size());
	}
}

/*
 * Robolectric tests that drive the health manager's report tab from start to finish. Each test
 * creates a user and puts reports on the server through HealthApp. It then opens tab 1 as
 * MedicalReportActivity and clicks its pages, dialogs and buttons, following each started activity
 * with Screens. Results are checked on screen and against the server copy returned by
 * HealthRecordApi. Two helpers find the pager page now in view and collect every text under a
 * view. Picture files made during a test are kept in a list so the After method can remove them.
 */
package com.alnovan.android.health;

import static com.alnovan.android.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.HealthManagerTabActivity;
import com.alnovan.android.activity.ImagePagerActivity;
import com.alnovan.android.activity.MedicalReportActivity;
import com.alnovan.android.activity.MedicalReportComparisonActivity;
import com.alnovan.android.activity.MessageActivity;
import com.alnovan.android.activity.UploadMedicalReportActivity;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.domain.CategoryGroup;
import com.alnovan.android.testing.PhoneMedia;
import com.alnovan.android.testing.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Physical exam reports: viewing, deleting, uploading, comparing and
 * the doctor's advice on the report shown. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Filled only by uploadingAReportAddsItToThePager with the file PhoneMedia.answer returns, and
	 * cleared from disk by removePictures after every test.
	 */
	private final List<File> pictures = new ArrayList<File>();

	@After
	public void removePictures() {
		for (File f : pictures) {
			// The boolean result of delete is ignored, so a file that is already gone does not
			// fail the teardown.
			f.delete();
		}
	}

	/** The page in view (the pager lays its pages side by side). */
	private static View shownPage(ViewPager pager) {
		// A ViewPager keeps neighbouring pages as children placed one page width apart, so the
		// child whose left edge equals the scroll offset is the one on screen. For example, with
		// pages 480 wide and scrollX 480, the child laid out at left 480 matches.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// Reached when no child lines up with the scroll offset, as with an empty adapter that has
		// no children at all.
		throw new AssertionError("no page in view");
	}

	private static String texts(View view) {
		// Depth-first walk: a TextView, including subclasses such as buttons and edit texts, adds
		// its text plus a newline, and nothing below it is searched.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		// The instanceof test ends the loop at once for views that are neither TextView nor
		// ViewGroup, so those add an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** The report tab of a user whose owner has the reports of the given dates. */
	private static MedicalReportActivity reports(String name, String... dates) throws Exception {
		// Each date becomes one report on the first member's order. The report tab is selected
		// only after the uploads, and settle() runs before the activity is returned.
		HealthManagerTabActivity tabs = HealthApp.healthManager(name);
		for (String date : dates) {
			HealthApp.uploadReport(HealthApp.members().get(0).getOrderId(), date);
		}
		MedicalReportActivity reports = (MedicalReportActivity) Screens.tab(tabs, 1);
		HealthApp.settle();
		return reports;
	}

	@Test
	public void aMembersReportsPageThroughAndOpenFullSize() throws Exception {
		MedicalReportActivity reports = reports("view", "2024-01-10", "2024-02-10");
		ViewPager pager = (ViewPager) reports.findViewById(R.id.view_pager);
		// Two uploaded dates give two pages, and the index label counts from one as current/total.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("1/2", text(reports, R.id.view_pager_index));
		// The expected extras come from the server's first report group: its sub-categories become
		// the file list, and its category name plus a slash becomes the base url.
		CategoryGroup first = (CategoryGroup) HealthRecordApi.getMedicalReports(Screens.user(), reports.getSelectedUserId()).get(0);
		shownPage(pager).performClick();
		Intent full = shadowOf(reports).peekNextStartedActivity();
		assertEquals(first.getSubCategories(), full.getSerializableExtra("fileNames"));
		assertEquals(first.getCategoryName() + "/", full.getStringExtra("url"));
		// After the full-size viewer is followed, moving the pager to index 1 must update the
		// label to the last of two.
		Screens.follow(reports, ImagePagerActivity.class);
		pager.setCurrentItem(1);
		assertEquals("2/2", text(reports, R.id.view_pager_index));
	}

	@Test
	public void deletingAReportAfterConfirmingRemovesIt() throws Exception {
		MedicalReportActivity reports = reports("rmrep", "2024-01-10");
		ViewPager pager = (ViewPager) reports.findViewById(R.id.view_pager);
		// A long click on the page in view opens the confirmation dialog that is identified here
		// by its message.
		shownPage(pager).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reports.getString(R.string.msg_user_delete_report), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both idle and settle run before any assertion, so the effects of the deletion are in
		// place when the pager is counted.
		Screens.idle();
		HealthApp.settle();
		assertEquals(0, pager.getAdapter().getCount());
		// With the only report gone, the tab shows the no-result toast and the server list is
		// empty as well.
		assertEquals(reports.getString(R.string.noSearchResult), ShadowToast.getTextOfLatestToast());
		assertEquals(0, HealthRecordApi.getMedicalReports(Screens.user(), reports.getSelectedUserId()).size());
	}

	@Test
	public void uploadingAReportAddsItToThePager() throws Exception {
		HealthManagerTabActivity tabs = HealthApp.healthManager("uprep");
		MedicalReportActivity reports = (MedicalReportActivity) Screens.tab(tabs, 1);
		HealthApp.settle();
		// The tab host's top button opens the upload form, and its date field opens a
		// DatePickerDialog.
		tabs.findViewById(R.id.topBtn).performClick();
		UploadMedicalReportActivity upload = Screens.follow(tabs, UploadMedicalReportActivity.class);
		upload.findViewById(R.id.treatmentDateET).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 here is March.
		picker.updateDate(2024, 2, 8);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();

		// The photo button is pressed with external storage reported as mounted. PhoneMedia.answer
		// then replies to the GET_CONTENT request with a picture file, which is recorded for
		// deletion.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		upload.findViewById(R.id.toPhotoBtn).performClick();
		pictures.add(PhoneMedia.answer(upload, Intent.ACTION_GET_CONTENT, null));
		Screens.idle();
		upload.findViewById(R.id.topBtn).performClick();
		HealthApp.settle();
		// After giveBack passes the upload screen's result to the tab host, the report tab shows
		// the new report.
		assertEquals(90, shadowOf(upload).getResultCode());
		Screens.giveBack(upload, tabs);

		ViewPager pager = (ViewPager) reports.findViewById(R.id.view_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("1/1", text(reports, R.id.view_pager_index));
		List saved = HealthRecordApi.getMedicalReports(Screens.user(), reports.getSelectedUserId());
		// One chosen picture gives one sub-category in the saved report group.
		assertEquals(1, ((CategoryGroup) saved.get(0)).getSubCategories().size());
	}

	@Test
	public void comparingShowsTheCheckItemsAndTheDoctorsAdviceOnTheReportShown() throws Exception {
		MedicalReportActivity reports = reports("cmp", "2024-01-10", "2024-02-10");
		((ViewPager) reports.findViewById(R.id.view_pager)).setCurrentItem(1);
		// Comparison starts from the second page, so the advice opened later must refer to that
		// page's report and not the first one.
		reports.findViewById(R.id.btn_leftBottom).performClick();
		MedicalReportComparisonActivity compare = Screens.follow(reports, MedicalReportComparisonActivity.class);
		HealthApp.settle();
		assertEquals(View.VISIBLE, compare.findViewById(R.id.rl_content).getVisibility());
		ListView departs = (ListView) compare.findViewById(R.id.diagnosisLV);
		// Each department row lists its check items with both report dates, each followed by a
		// full-width colon; texts() joins them one TextView per line.
		assertTrue(departs.getAdapter().getCount() > 0);
		View depart = departs.getAdapter().getView(0, null, departs);
		assertTrue(((TextView) depart.findViewById(R.id.departNameTv)).getText().length() > 0);
		String items = texts(depart.findViewById(R.id.checkItemLL));
		assertTrue(items, items.contains("2024-01-10：") && items.contains("2024-02-10："));
		// The advice text must name the date of the report that was shown, which is the second
		// upload's date.
		compare.findViewById(R.id.doctorAdviceRL).performClick();
		MessageActivity advice = Screens.follow(compare, MessageActivity.class);
		HealthApp.settle();
		String said = text(advice, R.id.adviceCntTv);
		assertTrue(said, said.contains("2024-02-10的体检报告"));
		// The close button finishes the message screen.
		advice.findViewById(R.id.set_warnhandle_close).performClick();
		assertTrue(advice.isFinishing());
	}
}

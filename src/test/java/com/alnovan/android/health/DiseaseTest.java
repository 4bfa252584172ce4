/*
 * Robolectric tests of the disease screens: the A-Z list with its letter side bar, name search,
 * one disease's drugs filtered by symptom, and browsing by category. Each test first reaches Home
 * through HealthApp.home with its own name, then opens a screen by a click or directly with an
 * intent. HealthApp.settle runs between steps so loads started by a screen have finished before
 * its views are read. Lists inside a PullDownListView count a header row at position 0, which is
 * why clicks there use position 1 for the first item.
 */
package com.alnovan.android.health;

import static com.alnovan.android.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.DiseaseInfoActivity;
import com.alnovan.android.activity.DiseaseListActivity;
import com.alnovan.android.activity.DiseaseNameListActivity;
import com.alnovan.android.activity.DiseaseNameSearchActivity;
import com.alnovan.android.activity.DiseaseTypeActivity;
import com.alnovan.android.activity.DrugInfoActivity;
import com.alnovan.android.activity.HomeActivity;
import com.alnovan.android.activity.SideBar;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.domain.OrderDetail;
import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;
import com.alnovan.android.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Diseases: A-Z with the side bar, search, a disease's drugs, categories. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseTest {

	/**
	 * Reaches the ListView inside a screen's pull-down list.
	 */
	private static ListView pullList(Activity screen) {
		return ((PullDownListView) screen.findViewById(R.id.sreach_list)).listView;
	}

	private static DiseaseNameListActivity diseaseNames(String name) throws Exception {
		HomeActivity home = HealthApp.home(name);
		home.findViewById(R.id.iv_milk_buy).performClick();
		DiseaseNameListActivity names = Screens.follow(home, DiseaseNameListActivity.class);
		// Lets the name list finish loading, so the adapter already holds all nine diseases when
		// the test reads it.
		HealthApp.settle();
		return names;
	}

	/** Opens the disease the way the screens hand it on (orderCode = id, orderTitle = name). */
	private static DiseaseInfoActivity diseaseInfo(String id, String title) throws Exception {
		OrderDetail disease = new OrderDetail();
		disease.setOrderCode(id);
		disease.setOrderTitle(title);
		// The disease is passed as a serialized OrderDetail under "diseaseInfo", the same extra
		// the list screens are checked to send.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseInfoActivity.class).putExtra("diseaseInfo", disease);
		DiseaseInfoActivity info = Robolectric.buildActivity(DiseaseInfoActivity.class, intent).setup().get();
		HealthApp.settle();
		return info;
	}

	@Test
	public void diseaseNamesAreListedByLetterAndTheSideBarJumps() throws Exception {
		DiseaseNameListActivity names = diseaseNames("az");
		ListView list = (ListView) names.findViewById(R.id.lvContact);
		ListAdapter rows = list.getAdapter();
		assertEquals(9, rows.getCount());
		// The list shows exactly what the local disease store holds, nine entries in both.
		assertEquals(9, DaoFactory.getDiseaseDao(names).queryAll().size());
		View first = rows.getView(0, null, list);
		// The first row begins its letter group, so its catalogue heading is shown.
		assertEquals(View.VISIBLE, first.findViewById(R.id.contactitem_catalog).getVisibility());

		SideBar sideBar = (SideBar) names.findViewById(R.id.sideBar);
		// The side bar is split into 26 equal bands; W is index 22, so y = height * 22.5 / 26, the
		// middle of W's band (e.g. a height of 520 gives 450).
		float y = sideBar.getHeight() * ("W".charAt(0) - 'A' + 0.5f) / 26;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2, y, 0));
		// The jump may set a selection or only scroll, so the first visible position is used when
		// nothing is selected.
		int w = list.getSelectedItemPosition() >= 0 ? list.getSelectedItemPosition() : list.getFirstVisiblePosition();
		assertEquals("胃溃疡", ((OrderDetail) rows.getItem(w)).getOrderTitle());
		// The touch is released so the side bar is not left in its pressed state.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 2, y, 0));

		// The letter list has no header, so position w is the disease itself.
		list.performItemClick(null, w, 0);
		DiseaseInfoActivity info = Screens.follow(names, DiseaseInfoActivity.class);
		HealthApp.settle();
		assertEquals("胃溃疡", text(info, R.id.diseaseTitle));
	}

	@Test
	public void aNameWithFullWidthPunctuationKeepsItAmongItsLetters() {
		// Full-width brackets stay in the result while the Chinese characters turn into their
		// initials.
		assertEquals("GM（JX）", DiseaseNameListActivity.toPinyin("感冒（急性）"));
	}

	@Test
	public void searchingByNameFromTheListOpensTheDisease() throws Exception {
		DiseaseNameListActivity names = diseaseNames("find");
		names.findViewById(R.id.topBtn).performClick();
		DiseaseNameSearchActivity search = Screens.follow(names, DiseaseNameSearchActivity.class);
		HealthApp.settle();
		GridView common = (GridView) search.findViewById(R.id.gv_commonDiseases);
		assertEquals(View.VISIBLE, common.getVisibility());
		// Before any search, five common diseases are shown in a grid.
		assertEquals(5, common.getAdapter().getCount());
		common.performItemClick(null, 0, 0);
		assertEquals(((OrderDetail) common.getAdapter().getItem(0)).getOrderTitle(),
				((OrderDetail) shadowOf(search).getNextStartedActivity().getSerializableExtra("diseaseInfo")).getOrderTitle());

		((TextView) search.findViewById(R.id.searchEt)).setText("炎");
		search.findViewById(R.id.browserBtn).performClick();
		HealthApp.settle();
		ListAdapter found = Screens.rows(pullList(search));
		assertEquals(4, found.getCount());
		// Search results take the common grid's place, so the grid is gone.
		assertEquals(View.GONE, common.getVisibility());
		// Position 1 in the pull-down list is the first result, found.getItem(0), after the
		// header.
		pullList(search).performItemClick(null, 1, 0);
		DiseaseInfoActivity info = Screens.follow(search, DiseaseInfoActivity.class);
		HealthApp.settle();
		assertEquals(((OrderDetail) found.getItem(0)).getOrderTitle(), text(info, R.id.diseaseTitle));
	}

	@Test
	public void aDiseasesDrugsFilterBySymptom() throws Exception {
		HealthApp.home("drugs");
		DiseaseInfoActivity info = diseaseInfo("301", "感冒");
		assertTrue(text(info, R.id.description).startsWith("由病毒引起"));
		info.findViewById(R.id.descriptionRL).performClick();
		assertEquals("感冒", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ListView drugs = pullList(info);
		// Four drugs are listed for the disease before any filter.
		assertEquals(4, Screens.rows(drugs).getCount());

		info.findViewById(R.id.tv_filter).performClick();
		Screens.idle();
		GridView symptoms = (GridView) info.findViewById(R.id.gv_symptom);
		assertEquals(View.VISIBLE, symptoms.getVisibility());
		// The grid builds its children after layout, so this waits in 20 ms steps until all five
		// symptoms exist.
		Screens.waitUntil(Duration.ofMillis(20), () -> symptoms.getChildCount() == 5);
		// The third symptom cell is the one expected to filter down to a single drug.
		CheckBox cough = (CheckBox) symptoms.getChildAt(2).findViewById(R.id.cb_symptom);
		assertEquals("咳嗽", cough.getText().toString());
		cough.setChecked(true);
		info.findViewById(R.id.topBtn).performClick();
		HealthApp.settle();
		ListAdapter rows = Screens.rows(drugs);
		assertEquals(1, rows.getCount());
		assertEquals("复方甘草片", ((TextView) rows.getView(0, null, drugs).findViewById(R.id.drugsName)).getText().toString());
		// Position 1 is the only drug after the header; clicking it opens that drug's info screen.
		drugs.performItemClick(null, 1, 0);
		assertEquals(DrugInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void filteringBySymptomAgainOnceTheServerIsBackListsTheSymptomsDrugs() throws Exception {
		HealthApp.home("refilter");
		DiseaseInfoActivity info = diseaseInfo("301", "感冒");
		info.findViewById(R.id.tv_filter).performClick();
		Screens.idle();
		GridView symptoms = (GridView) info.findViewById(R.id.gv_symptom);
		Screens.waitUntil(Duration.ofMillis(20), () -> symptoms.getChildCount() == 5);
		((CheckBox) symptoms.getChildAt(2).findViewById(R.id.cb_symptom)).setChecked(true);
		// The first filter attempt runs with the server unreachable; finally brings it back even
		// if that step throws, so the retry and later tests have a server.
		Backend.unreachable();
		try {
			info.findViewById(R.id.topBtn).performClick();
			HealthApp.settle();
		} finally {
			Backend.start();
		}
		// The same checked symptom is applied again, and now the drug list must hold only that
		// symptom's drug.
		info.findViewById(R.id.topBtn).performClick();
		HealthApp.settle();
		ListView drugs = pullList(info);
		ListAdapter rows = Screens.rows(drugs);
		assertEquals(1, rows.getCount());
		assertEquals("复方甘草片", ((TextView) rows.getView(0, null, drugs).findViewById(R.id.drugsName)).getText().toString());
	}

	@Test
	public void categoriesLeadToTheirDiseases() throws Exception {
		HealthApp.home("types");
		DiseaseTypeActivity types = Robolectric.buildActivity(DiseaseTypeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DiseaseTypeActivity.class)).setup().get();
		((TextView) types.findViewById(R.id.searchEt)).setText("炎");
		types.findViewById(R.id.browserBtn).performClick();
		HealthApp.settle();
		ListView list = (ListView) types.findViewById(R.id.diseaseTypeLV);
		// Two categories match the keyword, the respiratory one first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("呼吸系统疾病", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.menuName)).getText().toString());
		list.performItemClick(null, 0, 0);
		DiseaseListActivity diseases = Screens.follow(types, DiseaseListActivity.class);
		HealthApp.settle();
		ListView byType = (ListView) diseases.findViewById(R.id.diseaseLv);
		// Opened from a category, the disease list shows just that category's group.
		assertEquals(1, byType.getAdapter().getCount());
		View row = byType.getAdapter().getView(0, null, byType);
		assertEquals("呼吸系统疾病", ((TextView) row.findViewById(R.id.diseaseTypeNameTV)).getText().toString());
		TableLayout names = (TableLayout) row.findViewById(R.id.diseasesNameTL);
		// Each table row of the group holds disease names, and clicking the first name opens that
		// disease.
		assertEquals(2, names.getChildCount());
		((TableRow) names.getChildAt(0)).getChildAt(0).performClick();
		DiseaseInfoActivity info = Screens.follow(diseases, DiseaseInfoActivity.class);
		HealthApp.settle();
		assertEquals("感冒", text(info, R.id.diseaseTitle));
	}

	@Test
	public void searchingDiseasesGroupsThemByCategory() throws Exception {
		HealthApp.home("bytype");
		DiseaseListActivity diseases = Robolectric.buildActivity(DiseaseListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DiseaseListActivity.class)).setup().get();
		((TextView) diseases.findViewById(R.id.searchEt)).setText("炎");
		diseases.findViewById(R.id.browserBtn).performClick();
		HealthApp.settle();
		ListView groups = (ListView) diseases.findViewById(R.id.diseaseLv);
		assertEquals(2, groups.getAdapter().getCount());
		View respiratory = groups.getAdapter().getView(0, null, groups);
		// The second group's row is also built, so both groups are rendered before the name is
		// clicked.
		groups.getAdapter().getView(1, null, groups);
		TextView firstName = (TextView) ((TableRow) ((TableLayout) respiratory.findViewById(R.id.diseasesNameTL)).getChildAt(0)).getChildAt(0);
		firstName.performClick();
		DiseaseInfoActivity info = Screens.follow(diseases, DiseaseInfoActivity.class);
		HealthApp.settle();
		// The disease opened is the one whose name was clicked in the first group.
		assertEquals(firstName.getText().toString(), text(info, R.id.diseaseTitle));
	}
}

/*
 * Exercises NewsActivity, the first tab of the main screen. It covers the category buttons, the
 * recommended list with its header picture, and category lists backed by a news_list table in
 * news.db. It also covers pull-down reloads, load failures, opening an article, and the version
 * check that leads to UpdateService. A test changes a feed by PUTting an answer for its URL to the
 * portal and DELETEs it in a finally block, so a failing wait still restores the feed. The @Before
 * opens the main screen and keeps its current child activity as news.
 */
package com.quanovik.cczx.act.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.content.ContentActivity;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.service.UpdateService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsActivityTest extends AppTest {
	private NewsActivity news;

	@Before
	public void openNews() {
		news = (NewsActivity) startMain().getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * The list's adapter wraps the data rows between header and footer views. Unwrapping it gives
	 * counts and positions of data rows only, and null before the activity has set an adapter.
	 */
	private ListAdapter rows(int list) {
		ListAdapter adapter = ((android.widget.ListView) news.findViewById(list)).getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	/**
	 * Counts cached rows whose flag column holds the category name, such as "国内" (Domestic) or
	 * "推荐栏目" (Recommended section).
	 */
	private long cached(String flag) {
		return DatabaseUtils.queryNumEntries(news.db, "news_list", "flag=?", new String[] { flag });
	}

	private View openCategory(int i) {
		// Waits until the group holds three buttons before clicking button i.
		RadioGroup categories = news.findViewById(R.id.radioContainer);
		waitFor(() -> categories.getChildCount() == 3);
		categories.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the tab change first, as on the device
		// Then waits until list2 has an adapter with at least one row.
		waitFor(() -> rows(R.id.list2) != null && rows(R.id.list2).getCount() > 0);
		return news.findViewById(R.id.list2);
	}

	@Test
	public void showsCategoriesAndTheRecommendedPage() {
		// Loading counts as done once list1 has its adapter and the progress bar is INVISIBLE.
		waitFor(() -> rows(R.id.list1) != null && news.pb.getVisibility() == View.INVISIBLE);
		RadioGroup categories = news.findViewById(R.id.radioContainer);
		assertEquals("国际", ((android.widget.RadioButton) categories.getChildAt(2)).getText());
		// The page shows 10 rows, although the cache holds 12 for "推荐栏目".
		assertEquals(10, rows(R.id.list1).getCount());
		assertEquals("新区地铁线路开通", ((NewsBean) rows(R.id.list1).getItem(0)).getTitle());
		// The header picture counts as loaded once its ImageView has a background.
		assertNotNull(((ImageView) news.header.findViewById(R.id.header_image)).getBackground());
		assertEquals(12, cached("推荐栏目"));
		// version.php names this version: the last dialog is still the loading one
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void categoryShowsItsFirstTenRowsAndLoadsMoreFromTheCache() {
		View list = openCategory(1);
		// The Domestic category (button 1) shows 10 of its 15 cached rows.
		assertEquals(10, rows(R.id.list2).getCount());
		assertEquals(15, cached("国内"));
		((android.widget.ListView) list).getAdapter().getView(11, null, null).performClick();
		// Clicking the view at position 11 of the header-wrapped adapter must raise the list to
		// all 15 rows.
		waitFor(() -> rows(R.id.list2).getCount() == 15);
	}

	@Test
	public void pullDownReloadsOnlyTheChosenCategory() throws Exception {
		View list = openCategory(1);
		// Waits for the recommended cache to hold its 12 rows, so the later check that it still
		// holds 12 reads a finished load.
		waitFor(() -> cached("推荐栏目") == 12);
		String url = "http://news.portal.example/plus/list.php?tid=2";
		// This one-item feed replaces the Domestic feed. After a 300 px drag down, both the cache
		// for "国内" and the list must shrink from 15 rows to 1.
		portal("PUT", url, "<root><metadata><title>新的国内新闻</title><senddate>2026-12-16</senddate>"
				+ "<class>国内</class></metadata></root>");
		try {
			drag(list, 300);
			waitFor(() -> cached("国内") == 1 && rows(R.id.list2).getCount() == 1);
		} finally {
			portal("DELETE", url, null);
		}
		assertEquals("新的国内新闻", ((NewsBean) rows(R.id.list2).getItem(0)).getTitle());
		// The reload touched only the flag "国内", so the recommended rows stay at 12.
		assertEquals(12, cached("推荐栏目"));
	}

	/** Runs action while the portal fails url, until the loading ends with the failure's toast. */
	private static void whileFailing(String url, Runnable action) throws Exception {
		// A PUT with a null body makes url fail, as the method comment says. The reset keeps an
		// earlier "加载失败!" (Loading failed!) toast from ending the wait.
		portal("PUT", url, null);
		ShadowToast.reset();
		try {
			action.run();
			waitFor(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			portal("DELETE", url, null);
		}
		// Checked after the URL is restored: the loading dialog must be closed, not only the toast
		// shown.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void failedListsEndTheLoadingWithAMessage() throws Exception {
		View list = openCategory(1);
		// Three failing paths are checked: a pull-down on the Domestic list (tid=2), a switch to
		// the international tab (tid=3), and a fresh start that reads the main index.xml.
		whileFailing("http://news.portal.example/plus/list.php?tid=2", () -> drag(list, 300));
		whileFailing("http://news.portal.example/plus/list.php?tid=3",
				() -> ((RadioGroup) news.findViewById(R.id.radioContainer)).getChildAt(2).performClick());
		whileFailing("http://news.portal.example/xinwen/index.xml", AppTest::startMain);
	}

	@Test
	public void tappingARowOpensItsArticle() {
		android.widget.ListView list = (android.widget.ListView) openCategory(1);
		// Position 3 arrives as clickIndex 2, one less. The intent carries the whole cached list
		// of 15, not only the 10 rows shown.
		list.performItemClick(null, 3, 3);
		Intent intent = nextStarted();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("newsFlag", -1));
		assertEquals(2, intent.getIntExtra("clickIndex", -1));
		assertEquals(15, ((List<?>) intent.getSerializableExtra("news_list")).size());
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// A version of 9.0 in this answer makes the start-up check offer an update.
		String url = "http://portal.example/plus/version.php?type=2";
		portal("PUT", url, "{\"recode\":\"000000\",\"version\":\"9.0\",\"msg\":\"新版\","
				+ "\"url\":\"http://portal.example/download/cczx.apk\"}");
		try {
			// Restarts the main screen so the version check runs against the answer just PUT,
			// since the @Before instance started before it.
			news = (NewsActivity) startMain().getLocalActivityManager().getCurrentActivity();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "软件版本更新".equals(
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		} finally {
			portal("DELETE", url, null);
		}
		// The positive button of the update dialog starts UpdateService with the download url.
		// Idling the main looper runs that click's work.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service;
		do { // the push service may have started first
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(UpdateService.class.getName()));
		assertEquals("http://portal.example/download/cczx.apk", service.getStringExtra("url"));
		// Running the service must start an install intent of the package-archive type. Its file
		// must hold the same bytes as the APK the portal serves.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/portal/www/download/cczx.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
	}
}

/*
 * Tests the photo tab: the grid of photo sets in PhotoActivity, and PageActivity, which pages
 * through one set's pictures in a ViewPager. Each PageActivity is built with an xmlurl extra
 * naming the set's feed, and the tests wait until the pager's adapter exists before counting
 * pages. From there they check empty, failing and paused loads, the texts on each page, the
 * double-tap toggle and the comment button.
 */
package com.quanovik.cczx.act.photo;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.content.CommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PhotoActivityTest extends AppTest {

	/**
	 * Returns "-" for a hidden view, so a hidden text and an empty one can be told apart in
	 * assertions.
	 */
	private static String text(View page, int id) {
		TextView view = page.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
	}

	/**
	 * Dispatches two ACTION_DOWN events at (50, 50), each stamped with the current uptime, one
	 * right after the other. No ACTION_UP is sent.
	 */
	private static void doubleTap(View page) {
		for (int i = 0; i < 2; i++) {
			long t = SystemClock.uptimeMillis();
			page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		}
	}

	@Test
	public void gridListsThePhotoSetsAndOpensOne() {
		// Tab index 2 is the photo tab, and its grid lists two sets.
		PhotoActivity photo = (PhotoActivity) openTab(startMain(), 2);
		GridView grid = photo.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		// Waits until the first cell's thumbnail is set before clicking it.
		waitFor(() -> ((ImageView) cell.findViewById(R.id.grid_image)).getDrawable() != null);
		grid.performItemClick(null, 0, 0);
		Intent intent = nextStarted();
		assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(((TextView) cell.findViewById(R.id.grid_text)).getText(), intent.getStringExtra("title"));
		// The extras, joined with spaces, must be the first set's feed path, its aid 501 and its
		// comment URL.
		assertEquals("/photo/501.xml 501 /plus/feedback.php?aid=501", intent.getStringExtra("xmlurl") + " "
				+ intent.getStringExtra("aid") + " " + intent.getStringExtra("comment_url"));
	}

	/**
	 * Builds the activity with create, start and resume rather than setup. With pause set, the
	 * activity is paused and resumed straight away, which the caller uses while the list is still
	 * downloading.
	 */
	private static ViewPager pager(String xmlurl, boolean pause) {
		ActivityController<PageActivity> page = Robolectric.buildActivity(PageActivity.class,
				new Intent().putExtra("xmlurl", xmlurl)).create().start().resume();
		if (pause) {
			page.pause().resume();
		}
		ViewPager pager = page.get().findViewById(R.id.myPager);
		waitFor(() -> pager.getAdapter() != null);
		return pager;
	}

	@Test
	public void pagesComeAfterAPauseAndAnEmptyOrFailedListEndsQuietly() throws Exception {
		String empty = "http://feed.example/photo/empty.xml";
		portal("PUT", empty, "<root></root>");
		try {
			// An empty root element gives a pager with no pages.
			assertEquals(0, pager("/photo/empty.xml", false).getAdapter().getCount());
		} finally {
			portal("DELETE", empty, null);
		}
		// The feed path /photo/none.xml must end with the "加载失败!" toast instead of pages.
		Robolectric.buildActivity(PageActivity.class, new Intent().putExtra("xmlurl", "/photo/none.xml")).setup();
		waitFor(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
		// paused while the list downloads (list.php answers after 0.2 s)
		assertEquals(2, pager("/plus/list.php?tid=1309", true).getAdapter().getCount());
	}

	@Test
	public void pagesShowEachPictureWithItsTextsAndToggleThemOnDoubleTap() {
		// Passes the extras the grid sends for set 501, plus title, ccount, copen and anonymity.
		PageActivity page = Robolectric.buildActivity(PageActivity.class, new Intent()
				.putExtra("title", "组图").putExtra("xmlurl", "/photo/501.xml").putExtra("aid", "501")
				.putExtra("comment_url", "/plus/feedback.php?aid=501").putExtra("ccount", "4")
				.putExtra("copen", "1").putExtra("anonymity", "1")).setup().get();
		ViewPager pager = page.findViewById(R.id.myPager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// mListViews holds one view per page, with index 0 for the first page.
		View first = ((PageActivity.PageAdapter) pager.getAdapter()).mListViews.get(0);
		waitFor(() -> ((ImageView) first.findViewById(R.id.page_image)).getDrawable() != null);
		// Only the first page shows the title; the second page hides it and gives "-".
		assertEquals("组图", text(first, R.id.page_title));
		assertNotEquals("", text(first, R.id.page_text));

		pager.setCurrentItem(1);
		View second = ((PageActivity.PageAdapter) pager.getAdapter()).mListViews.get(1);
		waitFor(() -> ((ImageView) second.findViewById(R.id.page_image)).getDrawable() != null);
		String info = text(second, R.id.page_text);
		assertEquals("-", text(second, R.id.page_title));
		// One double tap hides the picture text, and a second brings back the same text.
		doubleTap(second);
		assertEquals("-", text(second, R.id.page_text));
		doubleTap(second);
		assertEquals(info, text(second, R.id.page_text));

		// The comment button opens CommentActivity with the set's aid.
		page.findViewById(R.id.pagerComment).performClick();
		Intent comments = nextStarted();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("501", comments.getStringExtra("aid"));
	}
}

/*
 * Opens the rank tab (index 3), whose PullToRefreshListView wraps a ListView of ranked articles.
 * Checks that a row opens its article and that dragging down reloads the list from the tid=1308
 * feed.
 */
package com.quanovik.cczx.act.rank;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.content.ContentActivity;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.views.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RankActivityTest extends AppTest {
	private PullToRefreshListView rank;
	private ListView list;

	@Before
	public void openRank() {
		rank = openTab(startMain(), 3).findViewById(R.id.rankListView);
		list = rank.getListView();
		waitFor(() -> list.getAdapter() != null);
	}

	@Test
	public void listsTheRankedArticlesAndOpensOne() {
		// The adapter's count includes footer views, so they are subtracted to leave the five
		// articles.
		assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
		// Here position 1 stays clickIndex 1, with no header to shift it. Item 1 of the list sent
		// is aid 602.
		list.performItemClick(null, 1, 1);
		Intent intent = nextStarted();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("newsFlag", -1));
		assertEquals(1, intent.getIntExtra("clickIndex", -1));
		assertEquals("602", ((List<NewsBean>) intent.getSerializableExtra("news_list")).get(1).getAid());
	}

	@Test
	public void draggingDownRefreshesTheList() throws Exception {
		String url = "http://news.portal.example/plus/list.php?tid=1308";
		portal("PUT", url, "<root><metadata><aid>9</aid><title>新排行</title><senddate>12-16</senddate>"
				+ "</metadata></root>");
		try {
			drag(rank, 300);
			// The one-item feed gives two adapter entries: its row plus the footer counted in the
			// first test.
			waitFor(() -> list.getAdapter().getCount() == 2);
		} finally {
			portal("DELETE", url, null);
		}
		assertEquals("新排行", ((NewsBean) list.getAdapter().getItem(0)).getTitle());
	}
}

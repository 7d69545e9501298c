/*
 * Drives ContentActivity, the article reader, through its three kinds of article list: the
 * recommended page opened from NewsActivity, a category feed read with SaxXML, and topic rows with
 * tag headings. Each test opens the reader on one article and checks the URL its WebView last
 * loaded. It then steps with forwardBtn or nextBtn until the reader refuses with a toast at the
 * end of the list.
 */
package com.quanovik.cczx.act.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.news.NewsActivity;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.xml.SaxXML;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContentActivityTest extends AppTest {

	/**
	 * Uses setup, which runs create through resume, so the WebView has already loaded the chosen
	 * article when this returns.
	 */
	private static ContentActivity open(Intent intent) {
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	private static String loaded(ContentActivity content) {
		return shadowOf((WebView) content.findViewById(R.id.contentView)).getLastLoadedUrl();
	}

	/**
	 * Used at either end of a list, where the reader stays on its article and only shows the
	 * toast.
	 */
	private static void press(ContentActivity content, int button, String toast) {
		content.findViewById(button).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendedArticleStepsBackToTheHeaderPicture() {
		NewsActivity news = (NewsActivity) startMain().getLocalActivityManager().getCurrentActivity();
		ListView list = news.findViewById(R.id.list1);
		// Waits for all 13 list entries and for the progress bar to leave VISIBLE (0), so the
		// click lands on loaded rows.
		waitFor(() -> list.getCount() == 13 && news.pb.getVisibility() != 0);
		list.performItemClick(null, 2, 2); // the first row under the picture
		ContentActivity content = open(nextStarted());
		assertEquals("http://app.portal.example/a/101.html", loaded(content));
		// forwardBtn goes to the previous article, from 101 back to 100, the header picture's
		// article. Pressing it again at the start gives "没有了！" ("None left!").
		content.findViewById(R.id.forwardBtn).performClick();
		assertEquals("http://app.portal.example/a/100.html", loaded(content));
		press(content, R.id.forwardBtn, "没有了！");
	}

	@Test
	public void categoryArticleStopsAtTheLastAndShowsItsCommentCount() throws Exception {
		List<NewsBean> news = SaxXML.readNewsXML(new URL("http://news.portal.example/plus/list.php?tid=3"));
		// clickIndex 1 selects the second bean of the tid=3 feed, aid 302. One nextBtn press
		// reaches 303, and a second press at the end of the list gives "已经是最后一篇了！" ("Already the
		// last article!").
		ContentActivity content = open(new Intent().putExtra("newsFlag", 1).putExtra("clickIndex", 1)
				.putExtra("news_list", (Serializable) news));
		assertEquals("http://app.portal.example/a/302.html", loaded(content));
		content.findViewById(R.id.nextBtn).performClick();
		assertEquals("http://app.portal.example/a/303.html", loaded(content));
		press(content, R.id.nextBtn, "已经是最后一篇了！");
		View discuss = content.findViewById(R.id.discussBtn);
		// The badge is the second child of the discuss button's parent, because BadgeView wraps
		// its target in a FrameLayout with the target first. It must show the comment count of the
		// current bean, index 2 (aid 303).
		TextView badge = (TextView) ((ViewGroup) discuss.getParent()).getChildAt(1);
		assertEquals(news.get(2).getCcount(), badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		discuss.performClick();
		Intent comments = nextStarted();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// Joins aid, comment_url and copen with spaces, so one assertion checks all three extras.
		assertEquals("303 /plus/feedback.php?aid=303 0", comments.getStringExtra("aid") + " "
				+ comments.getStringExtra("comment_url") + " " + comments.getStringExtra("copen"));
	}

	@Test
	public void topicArticleStepsOverTheTagRows() {
		// Rows alternate a tag heading with a '#'-separated article: title, page path, aid,
		// picture, intro, tag, date and further fields ending in the comment URL. clickIndex 1 is
		// article 1 and index 0 above it is a heading, so forwardBtn finds nothing. nextBtn skips
		// the heading at index 2 to reach article 2 at index 3.
		ArrayList<String> rows = new ArrayList<String>(Arrays.asList("背景",
				"甲#/a/1.html#1#/1.png#介绍#背景#2026-12-01#1#1#4#/plus/feedback.php?aid=1", "进展",
				"乙#/a/2.html#2#/2.png#介绍#进展#2026-12-02#1#0#6#/plus/feedback.php?aid=2"));
		ContentActivity content = open(new Intent().putExtra("newsFlag", 2).putExtra("clickIndex", 1)
				.putExtra("news_list", rows));
		assertEquals("http://app.portal.example/a/1.html", loaded(content));
		press(content, R.id.forwardBtn, "没有了！");
		content.findViewById(R.id.nextBtn).performClick();
		assertEquals("http://app.portal.example/a/2.html", loaded(content));
		press(content, R.id.nextBtn, "已经是最后一篇了！");
	}
}

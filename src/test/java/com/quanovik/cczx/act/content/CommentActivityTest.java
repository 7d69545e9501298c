/*
 * Robolectric tests of the comment list and the comment editor. CommentActivity is opened with
 * extras for the article id, the list URL, whether commenting is open ("copen") and whether
 * anonymous posts are allowed ("anonymity"); it loads its list asynchronously, so tests wait for
 * the adapter. A post goes through EditActivity, started with the intent the release button
 * produced, and its result is handed back with receiveResult so that the list reloads. Writing a
 * user id into the "cczx" file makes the release button skip the dialog and post under that name.
 */
package com.quanovik.cczx.act.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentActivityTest extends AppTest {

	/**
	 * Returns once the list has an adapter, which the activity sets only after loading.
	 */
	private static CommentActivity open(String aid, String copen, String anonymity) {
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, new Intent()
				.putExtra("aid", aid).putExtra("comment_url", "/plus/feedback.php?aid=" + aid)
				.putExtra("copen", copen).putExtra("anonymity", anonymity)).setup().get();
		ListView list = comment.findViewById(R.id.commentList);
		waitFor(() -> list.getAdapter() != null);
		return comment;
	}

	/**
	 * Renders row i through the adapter with no view to reuse and joins the name, date and text
	 * with single spaces.
	 */
	private static String row(CommentActivity comment, int i) {
		View row = ((ListView) comment.findViewById(R.id.commentList)).getAdapter().getView(i, null, null);
		return ((TextView) row.findViewById(R.id.commentUsername)).getText() + " "
				+ ((TextView) row.findViewById(R.id.commentDate)).getText() + " "
				+ ((TextView) row.findViewById(R.id.commentInfo)).getText();
	}

	/** Writes text in EditActivity, as started by comment's release button, sends it and hands back the result. */
	private static void post(CommentActivity comment, Intent edit, String text) {
		// Built from the same intent the release button started, so the extras it reads (such as
		// "flag") are the ones under test.
		EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.commentEdit)).setText(text);
		editor.findViewById(R.id.sendComment).performClick();
		waitFor(editor::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		shadowOf(comment).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
	}

	@Test
	public void listsTheCommentsAndHidesReleaseWhenClosed() {
		// With copen "0" the release button is gone; article 101 has a known first comment.
		CommentActivity comment = open("101", "0", "1");
		assertEquals("读者甲 2026-12-01 09:30 写得很好", row(comment, 0));
		assertEquals(View.GONE, comment.findViewById(R.id.releaseComment).getVisibility());
	}

	@Test
	public void dialogOffersAnonymousPostingOnlyWhenAllowed() {
		for (String anonymity : new String[] { "0", "1" }) {
			open("102", "1", anonymity).findViewById(R.id.releaseComment).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Anonymity "1" adds a second item to the dialog; item 0 is always the login-to-post
			// choice.
			assertEquals(anonymity.equals("1") ? 2 : 1, dialog.getListView().getAdapter().getCount());
			assertEquals("登录发布", ((TextView) dialog.getListView().getAdapter().getView(0, null, null)).getText());
		}
	}

	@Test
	public void anonymousAndLoggedInPostsShowAfterTheReload() throws Exception {
		// A fresh article id keeps the list empty at first, so the counts of 1 and then 2 below
		// are exact; for example, nanoTime 123456789 gives 56789 and the id "956789".
		String aid = "9" + System.nanoTime() % 100000;
		CommentActivity comment = open(aid, "1", "1");
		comment.findViewById(R.id.releaseComment).performClick();
		// Item 1 is the anonymous choice, which starts the editor with flag "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent edit = nextStarted();
		assertEquals("1", edit.getStringExtra("flag"));
		post(comment, edit, "匿名评论");
		ListView list = comment.findViewById(R.id.commentList);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(row(comment, 0).matches("匿名用户 .+ 匿名评论"));

		// The first two characters of the register response are dropped, and the rest is taken as
		// the new user's id.
		String uid = portal("POST", "https://news.portal.example/plus/register.php", "username=u" + aid
				+ "&password=x&email=e").substring(2);
		// Saving the id here makes the next click start the editor at once with flag "0", so no
		// dialog item is clicked.
		FileOutputStream file = comment.openFileOutput("cczx", 0);
		file.write(uid.getBytes());
		file.close();
		comment.findViewById(R.id.releaseComment).performClick();
		edit = nextStarted();
		assertEquals("0", edit.getStringExtra("flag"));
		post(comment, edit, "实名评论");
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The named post comes second and shows the user registered above.
		assertTrue(row(comment, 1).matches("u" + aid + " .+ 实名评论"));
	}

	@Test
	public void failedListEndsTheLoadingWithAMessage() {
		// Without an aid, the list URL has nothing to load, so the activity must show the failure
		// toast and close its progress dialog pd.
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, new Intent()
				.putExtra("comment_url", "/plus/none.php").putExtra("copen", "1")).setup().get();
		waitFor(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(comment.pd.isShowing());
	}

	@Test
	public void emptyCommentIsRefusedAndAFailedPostSaysSo() throws Exception {
		EditActivity editor = Robolectric.buildActivity(EditActivity.class,
				new Intent().putExtra("aid", "101").putExtra("flag", "1")).setup().get();
		((EditText) editor.findViewById(R.id.commentEdit)).setText("  ");
		editor.findViewById(R.id.sendComment).performClick();
		// Idling lets the refusal toast appear; whitespace-only text must not finish the editor.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		String url = "http://feed.example/plus/comment.php";
		portal("PUT", url, null); // the portal fails the post
		try {
			((EditText) editor.findViewById(R.id.commentEdit)).setText("评论");
			editor.findViewById(R.id.sendComment).performClick();
			waitFor(() -> "发送失败!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The DELETE sits in a finally block, so the portal stops failing posts even if the
			// wait above fails, leaving later tests unaffected.
			portal("DELETE", url, null);
		}
		// After a failed send, the sending dialog is dismissed and the editor stays open so that
		// the text can be sent again.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(editor.isFinishing());
	}
}

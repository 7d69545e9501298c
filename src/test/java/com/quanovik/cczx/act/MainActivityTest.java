package com.quanovik.cczx.act;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.about.MoreActivity;
import com.quanovik.cczx.act.news.NewsActivity;
import com.quanovik.cczx.act.photo.PhotoActivity;
import com.quanovik.cczx.act.rank.RankActivity;
import com.quanovik.cczx.act.topic.GroupActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsFiveTabsWithNewsAndTheDatabase() {
		MainActivity main = startMain();
		RadioGroup group = main.findViewById(R.id.activity_group_radioGroup);
		String titles = "";
		for (int i = 0; i < 5; i++) {
			titles += ((RadioButton) group.getChildAt(i)).getText() + " ";
		}
		assertEquals("新闻 专题 图片 排行 更多 ", titles);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof NewsActivity);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, 0);
		assertEquals(13, db.rawQuery("SELECT * FROM news_list", null).getColumnCount());
		db.close();
	}

	@Test
	public void eachTabShowsItsScreen() {
		MainActivity main = startMain();
		ViewGroup container = main.findViewById(R.id.activity_group_container);
		Class<?>[] tabs = { NewsActivity.class, GroupActivity.class, PhotoActivity.class,
				RankActivity.class, MoreActivity.class };
		for (int i = 4; i >= 0; i--) {
			Activity tab = openTab(main, i);
			assertEquals(tabs[i], tab.getClass());
			assertSame(tab.getWindow().getDecorView(), container.getChildAt(0));
		}
	}

	@Test
	public void backOnATabFinishesIt() {
		MainActivity main = startMain();
		for (int i : new int[] { 0, 4 }) { // Back acts once, on its press; other keys go on to the screen
			Activity tab = openTab(main, i);
			assertFalse(tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(tab.isFinishing());
		}
		Activity more = openTab(main, 4);
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(more.isFinishing());
		// on the device a tab's finish finishes its parent, the tab screen
		assertSame(main, ReflectionHelpers.getField(more, "mParent"));
	}
}

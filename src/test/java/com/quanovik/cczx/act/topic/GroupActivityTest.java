/*
 * Checks the topic tab (index 1), where GroupActivity lists articles grouped under class headings.
 * Tapping an article opens ContentActivity with the whole row list.
 */
package com.quanovik.cczx.act.topic;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanovik.cczx.AppTest;
import com.quanovik.cczx.R;
import com.quanovik.cczx.act.content.ContentActivity;

import java.util.List;

import org.junit.Test;

public class GroupActivityTest extends AppTest {

	@Test
	public void topicGroupsArticlesUnderTheirClassesAndOpensThem() {
		GroupActivity topic = (GroupActivity) openTab(startMain(), 1);
		ListView list = topic.findViewById(R.id.groupListView);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		String aids = "";
		for (int i = 0; i < rows.getCount(); i++) {
			// getList splits a row. Disabled rows are headings, shown as [name], while enabled
			// rows give aid (field 2) and class (field 5).
			String[] row = GroupActivity.getList((String) rows.getItem(i));
			aids += (rows.isEnabled(i) ? row[2] + "/" + row[5] : "[" + row[0] + "]") + " ";
		}
		assertEquals("[背景] 401/背景 403/背景 [进展] 402/进展 404/进展 405/进展 ", aids);
		// Position 4 is aid 402, passed unshifted as clickIndex 4. The list sent holds all 7 rows,
		// headings included (2 headings + 5 articles).
		list.performItemClick(null, 4, 4);
		Intent intent = nextStarted();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("newsFlag", -1));
		assertEquals(4, intent.getIntExtra("clickIndex", -1));
		assertEquals(7, ((List<?>) intent.getSerializableExtra("news_list")).size());
	}
}

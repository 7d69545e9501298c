package com.quanovik.cczx;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanovik.cczx.act.MainActivity;
import com.quanovik.cczx.act.news.NewsActivity;
import com.quanovik.cczx.beans.NewsBean;

import org.junit.Test;

/**
 * The README's start, not a test: launches MainActivity under Robolectric against the stand-ins
 * and prints what its screen shows.
 */
public class Start extends AppTest {

	private static void print(RadioGroup buttons, String heading) {
		System.out.print(heading);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			RadioButton button = (RadioButton) buttons.getChildAt(i);
			System.out.print(button.isChecked() ? " [" + button.getText() + "]" : "  " + button.getText());
		}
		System.out.println();
	}

	@Test
	public void start() {
		MainActivity main = startMain();
		NewsActivity news = (NewsActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView list = news.findViewById(R.id.list1);
		waitFor(() -> list.getAdapter() != null && news.pb.getVisibility() != 0);
		System.out.println("\n==== cczx ====");
		print((RadioGroup) main.findViewById(R.id.activity_group_radioGroup), "tabs:      ");
		print((RadioGroup) news.findViewById(R.id.radioContainer), "categories:");
		System.out.println("header picture: " + news.image_url);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
			NewsBean row = (NewsBean) rows.getWrappedAdapter().getItem(i);
			System.out.println("  " + row.getTitle() + " | " + row.getInfo());
		}
	}
}

/*
 * Hosts five tab activities inside one screen. The arrays TITLES, TABS and BUTTONS run in
 * parallel, matching each radio button to a title and an activity class by index. The radio
 * group's listener passes that index to showTab. onCreate first readies the database, then labels
 * the buttons, sets the listener and checks the first button.
 */
package com.quanovik.cczx.act;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.about.MoreActivity;
import com.quanovik.cczx.act.news.NewsActivity;
import com.quanovik.cczx.act.photo.PhotoActivity;
import com.quanovik.cczx.act.rank.RankActivity;
import com.quanovik.cczx.act.topic.GroupActivity;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.db.DBManager;

/**
 * The launcher: the tab screen, whose five radio buttons each show their tab's activity in the
 * container. News shows at start.
 */
public class MainActivity extends ActivityGroup implements Constant {

	/**
	 * Must keep the same length and order as TABS and BUTTONS; each title is both the button text
	 * and the id under which its tab's activity is started.
	 */
	private static final String[] TITLES = { TAB_NEWS, TAB_TOPIC, TAB_PHOTO, TAB_RANK, TAB_ABOUT };
	private static final Class<?>[] TABS = { NewsActivity.class, GroupActivity.class,
			PhotoActivity.class, RankActivity.class, MoreActivity.class };
	private static final int[] BUTTONS = { R.id.activity_group_radioButton0,
			R.id.activity_group_radioButton1, R.id.activity_group_radioButton2,
			R.id.activity_group_radioButton3, R.id.activity_group_radioButton4 };

	private ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_bottom5_layout);
		// copies the bundled database into place before a tab opens it
		DBManager dbManager = new DBManager(this);
		dbManager.openDatabase();
		dbManager.closeDatabase();

		container = (ViewGroup) findViewById(R.id.activity_group_container);
		for (int i = 0; i < BUTTONS.length; i++) {
			((RadioButton) findViewById(BUTTONS[i])).setText(TITLES[i]);
		}
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.activity_group_radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < BUTTONS.length; i++) {
					if (BUTTONS[i] == checkedId) {
						showTab(i);
					}
				}
			}
		});
		// Checking the first button fires the listener set just above, which is how the first tab
		// gets shown, so the listener must be set before this line.
		radioGroup.check(BUTTONS[0]);
	}

	private void showTab(int i) {
		// Only the chosen tab's window stays in the container; LocalActivityManager keeps each
		// started activity under its id, so reselecting a tab can reuse it.
		container.removeAllViews();
		Intent intent = new Intent(this, TABS[i]);
		container.addView(getLocalActivityManager().startActivity(TITLES[i], intent).getDecorView(),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}

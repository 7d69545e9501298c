/*
 * Loads one list and regroups it into flat rows. Each distinct sort value, in first-seen order,
 * becomes a tag row followed by its articles as "#"-joined strings. GroupListAdapter gets both
 * lists to draw them. A tap hands the flat list and the tapped position to ContentActivity.
 */
package com.quanovik.cczx.act.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.AbsSubActivity;
import com.quanovik.cczx.act.content.ContentActivity;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.views.GroupListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题 tab: a topic's articles under a tag row for each class.
 */
public class GroupActivity extends AbsSubActivity implements Constant {
	private ListView groupListView;
	/** Tag rows and "title#url#aid#img#info#sort#senddate#copen#anonymity#ccount#curl" rows. */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * The distinct sort values in the order first met; GroupListAdapter.contains decides what
	 * counts as already present.
	 */
	private List<String> listTag = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		groupListView = (ListView) findViewById(R.id.groupListView);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GroupActivity.this, ContentActivity.class);
				intent.putExtra("newsFlag", 2);
				// Positions count tag rows too, so clickIndex indexes list with the tag rows
				// included.
				intent.putExtra("news_list", list);
				intent.putExtra("clickIndex", position);
				startActivity(intent);
			}
		});
		loadNews(SERVER_ADDRESS_HTTP + "/plus/list.php?tid=1310", handler, 0);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<NewsBean> news = (List<NewsBean>) msg.obj;
			// For example, sorts A, B, A give listTag [A, B] and then list [A, a1, a3, B, b2].
			for (NewsBean bean : news) {
				if (!GroupListAdapter.contains(bean.getSort(), listTag)) {
					listTag.add(bean.getSort());
				}
			}
			// Both lists keep whatever earlier messages added; only onCreate loads, so one message
			// arrives.
			for (String tag : listTag) {
				list.add(tag);
				for (NewsBean bean : news) {
					if (tag.equals(bean.getSort())) {
						list.add(TextUtils.join("#", new String[] { bean.getTitle(), bean.getUrl(),
								bean.getAid(), bean.getImg(), bean.getInfo(), bean.getSort(),
								bean.getSenddate(), bean.getCopen(), bean.getAnonymity(),
								bean.getCcount(), bean.getCurl() }));
					}
				}
			}
			groupListView.setAdapter(new GroupListAdapter(GroupActivity.this, list, listTag));
		}
	};

	/** Splits one row into its fields; a tag row gives its class alone. */
	public static String[] getList(String item) {
		// String.split drops trailing empty strings, so a row whose last fields are empty gives
		// fewer than eleven parts, and a field containing "#" shifts every later field.
		return item.split("#");
	}
}

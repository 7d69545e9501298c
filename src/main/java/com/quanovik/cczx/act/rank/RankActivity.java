/*
 * Loads the ranked list on creation and again on each pull-down, both times through loadNews into
 * the same handler. The message's what tells the handler whether to report a first load or a
 * refresh to PullToRefreshListView. Each arrival replaces rank_list and the adapter. Tapping a row
 * opens ContentActivity with the whole list and the tapped position.
 */
package com.quanovik.cczx.act.rank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.AbsSubActivity;
import com.quanovik.cczx.act.content.ContentActivity;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.views.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

/**
 * 排行 tab: the ranked articles, all at once; pulling down reloads them.
 */
public class RankActivity extends AbsSubActivity implements Constant,
		PullToRefreshListView.OnPullDownListener {
	private static final String RANK_LIST = SERVER_ADDRESS_HTTP + "/plus/list.php?tid=1308";
	private PullToRefreshListView rankListView;
	private ListView listView;
	private List<NewsBean> rank_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		rankListView = (PullToRefreshListView) findViewById(R.id.rankListView);
		rankListView.setOnPullDownListener(this);
		listView = rankListView.getListView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(RankActivity.this, ContentActivity.class);
				intent.putExtra("newsFlag", 1);
				// This cast succeeds only if the list the parser built is Serializable.
				intent.putExtra("news_list", (Serializable) rank_list);
				intent.putExtra("clickIndex", position);
				startActivity(intent);
			}
		});
		loadNews(RANK_LIST, handler, 0);
	}

	/** what 0: the first load; what 1: a refresh. */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The new list replaces the old one, so taps after a refresh index into the refreshed
			// list.
			rank_list = (List<NewsBean>) msg.obj;
			listView.setAdapter(new ArrayAdapter<NewsBean>(RankActivity.this, 0, rank_list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = getLayoutInflater().inflate(R.layout.list_item, null);
					((TextView) view.findViewById(R.id.listTitle)).setText(getItem(position).getTitle());
					((TextView) view.findViewById(R.id.listDate)).setText(getItem(position).getSenddate());
					return view;
				}
			});
			// For example, onCreate's load sends what 0 and reports the first load done, while
			// onRefresh's load sends 1 and reports the refresh done.
			if (msg.what == 0) {
				rankListView.notifyDidDataLoad(true);
			} else {
				rankListView.notifyDidRefresh(true);
			}
		}
	};

	@Override
	public void onRefresh() {
		loadNews(RANK_LIST, handler, 1);
	}

	/**
	 * Nothing is loaded here; the whole list arrives in one request.
	 */
	@Override
	public void onLoadMore() {
	}
}

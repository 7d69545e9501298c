/*
 * Shows a tabbed news reader. On create it saves and registers the device ID, checks the server
 * for a newer version, and fetches the category list. When the categories arrive, buildView adds
 * one radio button and one tab per category, and building a tab's content starts the network fetch
 * for that category. Results come back on worker threads and reach the main thread through handler
 * message codes. The handler caches each list in the news_list table keyed by flag, then reads
 * back the first ten rows for display. Refresh deletes and refetches the current category, and
 * load-more pages through the cached rows ten at a time.
 */
package com.quanovik.cczx.act.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.AbsSubActivity;
import com.quanovik.cczx.act.content.ContentActivity;
import com.quanovik.cczx.async.AsyncHttpGet;
import com.quanovik.cczx.async.DefaultThreadPool;
import com.quanovik.cczx.async.RequestResultCallback;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.beans.SortBean;
import com.quanovik.cczx.constant.Constant;
import com.quanovik.cczx.galhttp.GalHttpRequest;
import com.quanovik.cczx.service.PushService;
import com.quanovik.cczx.service.UpdateService;
import com.quanovik.cczx.views.TotalHorizontalScrollView;
import com.quanovik.cczx.views.XListView;
import com.quanovik.cczx.xml.handler.DefaultNewsHandler;
import com.quanovik.cczx.xml.handler.DefaultSortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import opens.components.http.HttpObjectRequest;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * Listens for pull-to-refresh and load-more on both list views; index 0 means the first category,
 * which uses xListview1 with an image header, while every other category shares xListview2.
 */
public class NewsActivity extends AbsSubActivity implements Constant,
		XListView.IXListViewListener {
	public static final String TAG = "NewsActivity";
	
	/** 导航点 */
	private ImageView leftPoint, rightPoint;
	private TabHost tabHost;
	private XListView xListview1, xListview2;
	private RadioGroup radioContainer;
	private TotalHorizontalScrollView hScroll;
	private Handler mHandler;
	private ProgressDialog pd;
	
	public ImageView imageView;
	public ProgressBar pb;
	
	private RadioButton btn;
	/**
	 * Position of the selected category in sort_list; btnListener must set it before switching
	 * tabs because the tab factory, refresh and paging all read it instead of the tab tag.
	 */
	public int index;
	
	private MyListAdapter mAdapter;
	public AsyncHttpGet httpGet, httpGetImage, httpGetList, httpGetSort;
	
	/**
	 * Flag under which the first category's list is cached, taken from the sort of the first
	 * fetched item.
	 */
	public String imageTab, listTab;
	/**
	 * One load-more page counter per category, sized once the category list arrives; page n reads
	 * rows from offset n*10.
	 */
	public int[] pages;

	public Bitmap bitmap;
	public String image_url;
	
	public View header;
	
	private List<SortBean> sort_list = null;
	/**
	 * Rows currently shown in xListview2; it briefly holds the raw network result until the
	 * handler swaps it for the cached first page.
	 */
	private List<NewsBean> news_list = null;
	/**
	 * Every cached row of the current category, passed whole to ContentActivity so the detail
	 * screen can move between items.
	 */
	private List<NewsBean> news_list_all = null;
	
	/* 推荐页 */
	private TuijianListAdapter tjAdapter;
	/**
	 * Image items for the first category's header; only the first item's image is loaded.
	 */
	private List<NewsBean> tj_image = null;
	private List<NewsBean> tj_list = null;
	private List<NewsBean> tj_list_all = null;

	private String mDeviceID;
	private SharedPreferences spn_push;
	private SharedPreferences.Editor editor_push;

	// 更新
	private Dialog noticeDialog;
	private String update_msg = null;
	private String update_url = null;
	private String update_recode = null;
	private String update_version = null;

	/**
	 * Push preference read in onCreate and used by uploadDeviceID once the first registration has
	 * passed.
	 */
	private boolean is_checked = true;
	private boolean is_first = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		/* 获取deviceID */
		mDeviceID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The device ID goes into the same PushService preferences file that spn_push reads below.
		SharedPreferences spn = this.getSharedPreferences("PushService", 0);
		SharedPreferences.Editor editor = spn.edit();
		editor.putString("deviceID", mDeviceID);
		editor.commit();
		
		spn_push = this.getSharedPreferences("PushService", 0);
		editor_push = spn_push.edit();
		is_checked = spn_push.getBoolean("is_checked", true);
		is_first = spn_push.getBoolean("is_first", true);
		
		// 上传deviceID
		this.uploadDeviceID();
		
		// Stays up until a list is loaded (messages 0, 1 and 7) or a request fails (message 8).
		pd = new ProgressDialog(this);
		pd.setMessage("加载中...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		
		leftPoint = (ImageView) findViewById(R.id.leftPoint);
		rightPoint = (ImageView) findViewById(R.id.rightPoint);
		
		/* 判断是否有更新 */
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// versionName must parse as a float; otherwise the whole update check is skipped by
			// the catch below.
			final float currentVersion = Float.valueOf(pi.versionName);
			
			// 进行网络请求判断是否要 更新
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(UPDATE_ADDRESS, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response.has("msg")) {
							update_msg = response.getString("msg");
						}
						if (response.has("url")) {
							update_url = response.getString("url");
						}
						if (response.has("recode")) {
							update_recode = response.getString("recode");
						}
						if (response.has("version")) {
							update_version = response.getString("version");
						}

						// Example: local "1.2" and server "1.3" give 1.3 > 1.2, so message 5 shows
						// the prompt; a missing version key throws inside this try and no prompt
						// appears.
						if (Float.valueOf(update_version) > currentVersion) {
							Message message = new Message();
							message.what = 5;
							handler.sendMessage(message);
						}
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e1) {
		}

		// Everything else in the UI waits on this request, because buildView needs sort_list for
		// the buttons and tabs.
		httpGetSort = new AsyncHttpGet(new DefaultSortHandler(), SORT_ADDRESS, null,
				new RequestResultCallback() {
					@Override
					public void onSuccess(Object obj) {
						sort_list = (List<SortBean>) obj;
						pages = new int[sort_list.size()];
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}

					@Override
					public void onFail(Exception e) {
						handler.sendEmptyMessage(8);
					}
				});
		DefaultThreadPool.getInstance().execute(httpGetSort);
		requestList.add(httpGetSort);
	}

	/**
	 * Runs on the main thread and dispatches by what: 0 and 7 mean a category list arrived, 1 the
	 * first-category list, 2 the header image URL, 3 a plain adapter refresh, 4 categories
	 * arrived, 5 an update is available, 6 a tab switch, 8 a failure.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// setNews caches the network rows only if the flag has no rows yet; the displayed
				// list is then read back from the table, so the screen shows cached rows rather
				// than the fresh result.
				setNews(news_list, sort_list.get(index).getTitle());
				news_list = getNews(sort_list.get(index).getTitle());
				news_list_all = getAllNews(sort_list.get(index).getTitle());
				mAdapter = new MyListAdapter(NewsActivity.this, news_list);
				xListview2.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				pd.dismiss();
				break;
			case 1:
				// Same cache-then-read order as case 0, but for the first category, whose rows
				// were already inserted by the request callback under listTab.
				tj_list = getList(listTab);
				tj_list_all = getAllList(listTab);
				tjAdapter = new TuijianListAdapter(NewsActivity.this, tj_list);
				xListview1.setAdapter(tjAdapter);
				tjAdapter.notifyDataSetChanged();
				/* 隐藏加载框 */
				pd.dismiss();
				break;

			case 2:
				// The image is fetched asynchronously; the header's progress bar is hidden only
				// when the bitmap callback fires.
				GalHttpRequest request = GalHttpRequest.requestWithURL(
						NewsActivity.this, image_url);
				request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {
					@Override
					public void imageLoaded(final Bitmap result) {
						Drawable d = new BitmapDrawable(getResources(), result); // 获取图片
						imageView.setBackgroundDrawable(d);
						pb.setVisibility(View.INVISIBLE);
					}
				});
				break;
			case 3:
				// Both adapters may still be null if resume comes before their lists have loaded.
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
				if(tjAdapter != null)
					tjAdapter.notifyDataSetChanged();
				break;
			case 4:
				/* 初始化tab头 */
				buildView();
				break;
			case 5:
				showNoticeDialog(update_msg, update_url);

				break;
			case 6:
				// A tab switch rebuilds the visible list from the first ten cached rows of the
				// selected category, so paging restarts at the top.
				if (index != 0) {
					news_list = getNews(sort_list.get(index).getTitle());
					mAdapter = new MyListAdapter(NewsActivity.this, news_list);
					xListview2.setAdapter(mAdapter);
				} else {
					tj_list = getList(listTab);
					tjAdapter = new TuijianListAdapter(NewsActivity.this, tj_list);
					xListview1.setAdapter(tjAdapter);
				}
				break;

			case 7:
				// Reached after a refresh; the rows were deleted first, so setNews always inserts
				// the new result here.
				setNews(news_list, sort_list.get(index).getTitle());
				news_list = getNews(sort_list.get(index).getTitle());
				news_list_all = getAllNews(sort_list.get(index).getTitle());
				mAdapter = new MyListAdapter(NewsActivity.this, news_list);
				xListview2.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				pd.dismiss();
				break;

			case 8:
				// a list that failed ends the loading; an abort at onDestroy is no failure to show
				if (!isFinishing()) {
					pd.dismiss();
					Toast.makeText(NewsActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
				}
				break;
				
			default:
				break;
			}
		}
	};
	
	/** 上传deviceID */
	private void uploadDeviceID() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The server is told the device ID; only a reply whose recode is "000000" changes the push
		// service, and any other or missing recode leaves it as it is.
		client.get(PUSH_ADDRESS + mDeviceID, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				String recode = null;
				try {
					if(response.has("recode")) {
						recode = response.getString("recode");
					}
					
					if(recode.equals("000000")) {
						
						// The first successful registration always starts push and clears
						// is_first; later ones follow the user's is_checked choice.
						if(is_first) {
							PushService.actionStart(getApplicationContext());
							editor_push.putBoolean("is_first", false);
							editor_push.commit();
						}else {
							if (is_checked) {
								PushService.actionStart(getApplicationContext());
							}
							else {
								PushService.actionStop(getApplicationContext());
							}
						}
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	/** 提示更新 */
	private void showNoticeDialog(String msg, final String url) {
		// Not cancelable, so the user must choose; Download hands the URL to UpdateService, and
		// the other button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this);
		builder.setTitle("软件版本更新");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Intent intent = new Intent(NewsActivity.this,
						UpdateService.class);
				intent.putExtra("url", url);
				startService(intent);
			}
		});

		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	/* 构建页面 */
	private void buildView() {
		// Called from message 4, so sort_list and pages are already set when this runs.
		tabHost = (TabHost) findViewById(R.id.newsTabHost);
		tabHost.setup();
		
		/* 图片头 */
		header = LayoutInflater.from(this).inflate(R.layout.header_image, null);
		imageView = (ImageView) header.findViewById(R.id.header_image);
		pb = (ProgressBar) header.findViewById(R.id.header_progressBar);
		
		xListview1 = (XListView) findViewById(R.id.list1);
		xListview2 = (XListView) findViewById(R.id.list2);
		
		xListview1.setPullLoadEnable(true);
		xListview2.setPullLoadEnable(true);
		
		// 设置监听器
		xListview1.setXListViewListener(this);
		xListview2.setXListViewListener(this);
		mHandler = new Handler();
		
		xListview1.addHeaderView(header);
		xListview1.setOnItemClickListener(new MyListListener());
		xListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reloads every cached row of the current category at click time so the detail
				// screen gets the whole list, not just the loaded pages.
				news_list_all = getAllNews(sort_list.get(index).getTitle());
				Intent intent = new Intent(NewsActivity.this, ContentActivity.class);
				intent.putExtra("newsFlag", 1);
				intent.putExtra("news_list", (Serializable) news_list_all);
				intent.putExtra("clickIndex", position - 1);
				startActivity(intent);
			}
		});

		radioContainer = (RadioGroup) findViewById(R.id.radioContainer);
		// Each button's id is set to its index in sort_list, which lets btnListener use getId()
		// directly as index.
		for (int i = 0; i < sort_list.size(); i++) {
			btn = (RadioButton) LayoutInflater.from(this).inflate(
					R.layout.radiobtn, null);
			btn.setId(i);
			if (i == 0) {
				btn.setChecked(true);
			}
			btn.setText(sort_list.get(i).getTitle());
			btn.setOnClickListener(new btnListener(btn));
			radioContainer.addView(btn);
			if (i == 0) {
				btn.setChecked(true);
			}

			// Tab tags are category titles; btnListener switches by that tag, and the factory
			// compares against the first title.
			tabHost.addTab(tabHost.newTabSpec(sort_list.get(i).getTitle())
					.setIndicator(sort_list.get(i).getTitle())
					.setContent(new MyTabContentFactory()));
		}

		// Every tab switch goes through message 6 so the list is rebuilt from the cache.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				Message msg = new Message();
				msg.what = 6;
				handler.sendMessage(msg);
			}
		});

		hScroll = (TotalHorizontalScrollView) findViewById(R.id.hScroll);
		hScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Scroll offsets up to 5 px count as the left edge. Example: width 320 and total
				// range 600 give both dots at scroll 100 (420 < 600) and only the left dot at 280
				// (600 is not < 600).
				if (v.getScrollX() <= 5) {
					leftPoint.setVisibility(View.INVISIBLE);
					rightPoint.setVisibility(View.VISIBLE);
				} else if (v.getScrollX() > 0
						&& v.getScrollX() + v.getWidth() < hScroll
								.getTotalHorizontalScrollRange()) {
					leftPoint.setVisibility(View.VISIBLE);
					rightPoint.setVisibility(View.VISIBLE);
				} else {
					leftPoint.setVisibility(View.VISIBLE);
					rightPoint.setVisibility(View.INVISIBLE);
				}

				return false;
			}

		});
	}
	
	/**
	 * Writes a fetched list into news_list under the given flag, but only when that flag has no
	 * rows yet; fields go through String.valueOf, so null values are stored as the text "null".
	 */
	private void setNews(List<NewsBean> news_list, String flag) {
		Cursor cursor = db.rawQuery("SELECT flag FROM news_list WHERE flag =?", new String[] { String.valueOf(flag) });
		if(!cursor.moveToNext()) {
			for (NewsBean bean : news_list) {
				Log.i(TAG, "news.getCcount() ===== " + bean.getCcount());
				db.execSQL("INSERT INTO news_list (aid,title,url,img,info,class,senddate,copen,anonymity,ccount,curl,flag) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {
								String.valueOf(bean.getAid()),
								String.valueOf(bean.getTitle()),
								String.valueOf(bean.getUrl()),
								String.valueOf(bean.getImg()),
								String.valueOf(bean.getInfo()),
								String.valueOf(bean.getSort()),
								String.valueOf(bean.getSenddate()),
								String.valueOf(bean.getCopen()),
								String.valueOf(bean.getAnonymity()),
								String.valueOf(bean.getCcount()),
								String.valueOf(bean.getCurl()),
								String.valueOf(flag) });
			}
		}
		// 关闭cursor
		cursor.close();
	}
	
	/**
	 * Reads columns 1 to 11 in the order setNews inserts them, skipping column 0; it returns an
	 * empty list when the flag has no rows.
	 */
	private List<NewsBean> getAllNews(String flag){
		List<NewsBean> tempList = new ArrayList<NewsBean>();
		NewsBean tempBean = null;
		
		Cursor cursor = db.rawQuery("SELECT * FROM news_list WHERE flag =?", new String[] { String.valueOf(flag) });
		while (cursor.moveToNext()) {
			tempBean = new NewsBean();
			tempBean.setAid(cursor.getString(1));
			tempBean.setTitle(cursor.getString(2));
			tempBean.setUrl(cursor.getString(3));
			tempBean.setImg(cursor.getString(4));
			tempBean.setInfo(cursor.getString(5));
			tempBean.setSort(cursor.getString(6));
			tempBean.setSenddate(cursor.getString(7));
			tempBean.setCopen(cursor.getString(8));
			tempBean.setAnonymity(cursor.getString(9));
			tempBean.setCcount(cursor.getString(10));
			tempBean.setCurl(cursor.getString(11));
			tempList.add(tempBean);
		}
		// 关闭cursor
		cursor.close();
		
		return tempList;
	}
	
	/**
	 * Returns at most the first ten rows, with only the fields MyListAdapter shows.
	 */
	private List<NewsBean> getNews(String flag){
		List<NewsBean> tempList = new ArrayList<NewsBean>();
		NewsBean tempBean = null;

		Cursor cursor = db.rawQuery("SELECT title,senddate,url FROM news_list WHERE flag =? limit 10 offset 0", new String[] { String.valueOf(flag) });
		while (cursor.moveToNext()) {
			tempBean = new NewsBean();
			tempBean.setTitle(cursor.getString(0));
			tempBean.setSenddate(cursor.getString(1));
			tempBean.setUrl(cursor.getString(2));
			tempList.add(tempBean);
		}
		// 关闭cursor
		cursor.close();
		
		return tempList;
	}
	
	/**
	 * Same query and column mapping as getAllNews, used for the first category's cached list.
	 */
	private List<NewsBean> getAllList(String flag){
		List<NewsBean> tempList = new ArrayList<NewsBean>();
		NewsBean tempBean = null;
		
		Cursor cursor = db.rawQuery("SELECT * FROM news_list WHERE flag =?", new String[] { String.valueOf(flag) });
		while (cursor.moveToNext()) {
			tempBean = new NewsBean();
			tempBean.setAid(cursor.getString(1));
			tempBean.setTitle(cursor.getString(2));
			tempBean.setUrl(cursor.getString(3));
			tempBean.setImg(cursor.getString(4));
			tempBean.setInfo(cursor.getString(5));
			tempBean.setSort(cursor.getString(6));
			tempBean.setSenddate(cursor.getString(7));
			tempBean.setCopen(cursor.getString(8));
			tempBean.setAnonymity(cursor.getString(9));
			tempBean.setCcount(cursor.getString(10));
			tempBean.setCurl(cursor.getString(11));
			tempList.add(tempBean);
		}
		// 关闭cursor
		cursor.close();
		
		return tempList;
	}
	
	/**
	 * First ten rows with title, info and url, the fields TuijianListAdapter shows.
	 */
	private List<NewsBean> getList(String tab){
		List<NewsBean> tempList = new ArrayList<NewsBean>();
		NewsBean tempBean = null;
		
		Cursor cursor = db.rawQuery("SELECT title,info,url FROM news_list WHERE flag =? limit 10 offset 0", new String[] { String.valueOf(tab) });
		while (cursor.moveToNext()) {
			tempBean = new NewsBean();
			tempBean.setTitle(cursor.getString(0));
			tempBean.setInfo(cursor.getString(1));
			tempBean.setUrl(cursor.getString(2));
			tempList.add(tempBean);
		}
		// 关闭cursor
		cursor.close();
		
		return tempList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the adapter refresh until after the resume work already queued on the
		// main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pd.dismiss();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// The back key is always consumed; goback runs once per press, on the down event only.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				goback();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	class btnListener implements View.OnClickListener {
		
		private Button btn;

		private btnListener(Button btn) {
			this.btn = btn;
		}
	
		@Override
		public void onClick(View v) {
			// The id was set to the category's position in buildView; page is reset so load-more
			// starts after the first ten rows that message 6 reloads.
			index = v.getId();
			pages[index] = 0;
			tabHost.setCurrentTabByTag(sort_list.get(index).getTitle());
		}
	}

	public class MyListListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(NewsActivity.this, ContentActivity.class);
			intent.putExtra("newsFlag", 0);
			// Sends the header images and all cached first-category rows; the click position is
			// shifted by one into that list.
			intent.putExtra("image_list", (Serializable) tj_image);
			intent.putExtra("news_list", (Serializable) tj_list_all);
			intent.putExtra("clickIndex", position - 1);
			startActivity(intent);
		}
	}
	
	// 推荐列表请求,解析返回的新闻数据
	public class TuijianListRequest extends
			HttpObjectRequest<List<NewsBean>> {
		@Override
		protected void onHttpResponseReceived(HttpResponse httpResponse)
				throws Exception {
			// Parses the response body with the same XML news handler the list requests use and
			// stores the list as the request's result.
			DefaultNewsHandler newsHandler = new DefaultNewsHandler();
			List<NewsBean> bean = (List<NewsBean>) newsHandler
					.handle(getString(httpResponse));
			setResponseObject(bean);
		}
	}
	
	//下拉刷新接口
	@Override
	public void onRefresh() {
		// The work runs after a 2-second delay on mHandler, which buildView created on the main
		// thread.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pd.show();
				if(news_list != null){
					news_list.clear();
					if (mAdapter != null)
						mAdapter.notifyDataSetChanged();
				}
				// Pending requests are cancelled before refetching so an old reply cannot write
				// into the list after its rows are deleted.
				cancelRequest();
				
				Log.i(TAG, "DELETE FROM news_list WHERE flag='" + sort_list.get(index).getTitle() + "'");
				// Deleting the cached rows lets setNews insert the new result, since it skips any
				// flag that already has rows.
				if(index == 0){
					db.execSQL("DELETE FROM news_list WHERE flag='" + "推荐栏目" + "'");
				}else{
					db.execSQL("DELETE FROM news_list WHERE flag=?", new Object[] { String.valueOf(sort_list.get(index).getTitle()) });
				}
				
				if (index != 0) {
					httpGet = new AsyncHttpGet(new DefaultNewsHandler(),
							SERVER_ADDRESS_HTTP + sort_list.get(index).getUrl(), null,
							new RequestResultCallback() {
								@Override
								public void onSuccess(Object obj) {
									news_list = (List<NewsBean>) obj;
									Message msg = new Message();
									msg.what = 7;
									handler.sendMessage(msg);
								}

								@Override
								public void onFail(Exception e) {
									handler.sendEmptyMessage(8);
								}
							});
					DefaultThreadPool.getInstance().execute(httpGet);
					requestList.add(httpGet);
				} else {
					// The image request has no failure message; only the list request ends the
					// loading dialog on failure.
					httpGetImage = new AsyncHttpGet(
							new DefaultNewsHandler(), TUIJIAN_IMAGE, null,
							new RequestResultCallback() {
								@Override
								public void onSuccess(Object obj) {
									tj_image = (List<NewsBean>)obj;
									image_url = SERVER_ADDRESS + tj_image.get(0).getImg();
									Message msg = new Message();
									msg.what = 2;
									handler.sendMessage(msg);
								}

								@Override
								public void onFail(Exception e) {
								}
							});

					httpGetList = new AsyncHttpGet(new DefaultNewsHandler(),
							TUIJIAN_LIST, null, new RequestResultCallback() {
								@Override
								public void onSuccess(Object obj) {
									tj_list = (List<NewsBean>) obj;
									// The first item's sort becomes the cache flag, so an empty
									// result list throws here before anything is cached.
									listTab = tj_list.get(0).getSort();
									setNews(tj_list, listTab);
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								}

								@Override
								public void onFail(Exception e) {
									handler.sendEmptyMessage(8);
								}
							});
					DefaultThreadPool.getInstance().execute(httpGetList);
					requestList.add(httpGetList);

					DefaultThreadPool.getInstance().execute(httpGetImage);
					requestList.add(httpGetImage);
				}
				// Stops the refresh spinner right after the requests start; the progress dialog
				// covers the wait for the reply.
				onLoad(index);
			}
		}, 2000);
	}
	
	/**
	 * Ends both refresh and load-more on the list for that index and stamps it with the current
	 * month-day hour:minute.
	 */
	private void onLoad(int index) {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		String now = df.format(new Date());
		if (index != 0) {
			xListview2.stopRefresh();
			xListview2.stopLoadMore();
			xListview2.setRefreshTime(now);
		} else {
			xListview1.stopRefresh();
			xListview1.stopLoadMore();
			xListview1.setRefreshTime(now);
		}
	}
	
	//上拉加载更多接口
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(index != 0){
					// Example: after a tab switch pages[index] is 0; the first load-more makes it
					// 1 and appends rows 10 to 19, and an empty page appends nothing.
					pages[index]++;
					List<NewsBean> temp_list = getNextPageListView2(pages[index]);
					news_list.addAll(temp_list);
					mAdapter.mlist = news_list;
					mAdapter.notifyDataSetChanged();
				}else{
					pages[index]++;
					List<NewsBean> temp_list = getNextPageListView1(pages[index]);
					tj_list.addAll(temp_list);
					tjAdapter.mlist = tj_list;
					tjAdapter.notifyDataSetChanged();
					
				}
				
				onLoad(index);
			}
		}, 1000);
		
	}
	
	private List<NewsBean> getNextPageListView1(int page) {
		List<NewsBean> tempList = new ArrayList<NewsBean>();
		NewsBean tempBean = null;
		
		// Pages the first category's rows by a fixed flag literal rather than listTab, ten rows
		// per page.
		Cursor cursor = db.rawQuery("SELECT title,info,url FROM news_list WHERE flag ='" + "推荐栏目" + "' limit 10 offset " + page * 10, null);
		while (cursor.moveToNext()) {
			tempBean = new NewsBean();
			tempBean.setTitle(cursor.getString(0));
			tempBean.setInfo(cursor.getString(1));
			tempBean.setUrl(cursor.getString(2));
			tempList.add(tempBean);
		}
		// 关闭cursor
		cursor.close();
		
		return tempList;
	}

	private List<NewsBean> getNextPageListView2(int page) {
		List<NewsBean> tempList = new ArrayList<NewsBean>();
		NewsBean tempBean = null;

		// Pages the current category's cached rows; the offset is page*10, so page 3 reads rows 30
		// to 39.
		Cursor cursor = db.rawQuery("SELECT title,senddate,url FROM news_list WHERE flag =? limit 10 offset " + page * 10,
				new String[] { String.valueOf(sort_list.get(index).getTitle()) });
		while (cursor.moveToNext()) {
			tempBean = new NewsBean();
			tempBean.setTitle(cursor.getString(0));
			tempBean.setSenddate(cursor.getString(1));
			tempBean.setUrl(cursor.getString(2));
			tempList.add(tempBean);
		}
		// 关闭cursor
		cursor.close();
		return tempList;

	}

	/**
	 * Adapter for xListview2; mlist is public so onLoadMore can point it at the grown list.
	 */
	public class MyListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public List<NewsBean> mlist;

		public MyListAdapter(Context context, List<NewsBean> list) {
			inflater = LayoutInflater.from(context);
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row every time without reusing convertView; title and date are
			// trimmed, so both must be non-null.
			View view = inflater.inflate(R.layout.list_item, null);

			TextView titleTV = (TextView) view.findViewById(R.id.listTitle);
			TextView dateTV = (TextView) view.findViewById(R.id.listDate);
			titleTV.setText(mlist.get(position).getTitle().trim());
			dateTV.setText(mlist.get(position).getSenddate().trim());
			return view;
		}
	}

	/**
	 * TabHost calls this with the tab tag when it needs a tab's view; the first category gets
	 * xListview1 and every other category shares xListview2.
	 */
	public class MyTabContentFactory implements TabHost.TabContentFactory {
		@Override
		public View createTabContent(String sort) {
			// Two requests run for the first category: the list, which caches and sends message 1,
			// and the header image, which sends message 2.
			if (sort.equals(sort_list.get(0).getTitle())) {
				pd.show();
				httpGetImage = new AsyncHttpGet(new DefaultNewsHandler(),
						TUIJIAN_IMAGE, null, new RequestResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								tj_image = (List<NewsBean>) obj;
								image_url = SERVER_ADDRESS
										+ tj_image.get(0).getImg();
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}

							@Override
							public void onFail(Exception e) {
							}
						});

				httpGetList = new AsyncHttpGet(new DefaultNewsHandler(),
						TUIJIAN_LIST, null, new RequestResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								tj_list = (List<NewsBean>) obj;
								listTab = tj_list.get(0).getSort();
								setNews(tj_list, listTab);
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}

							@Override
							public void onFail(Exception e) {
								handler.sendEmptyMessage(8);
							}
						});
				DefaultThreadPool.getInstance().execute(httpGetList);
				requestList.add(httpGetList);

				DefaultThreadPool.getInstance().execute(httpGetImage);
				requestList.add(httpGetImage);

				return xListview1;
			} else {
				pd.show();
				// The URL comes from index, not from the sort argument, so index must already
				// point at the tab being built.
				httpGet = new AsyncHttpGet(new DefaultNewsHandler(), SERVER_ADDRESS_HTTP
						+ sort_list.get(index).getUrl(), null,
						new RequestResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								news_list = (List<NewsBean>) obj;
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
							}

							@Override
							public void onFail(Exception e) {
								handler.sendEmptyMessage(8);
							}
						});
				DefaultThreadPool.getInstance().execute(httpGet);
				requestList.add(httpGet);

				return xListview2;
			}
		}
	}

	/**
	 * Adapter for the first category's list, showing title and info; mlist is public for
	 * onLoadMore.
	 */
	public class TuijianListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public List<NewsBean> mlist;
		
		public TuijianListAdapter(Context context, List<NewsBean> list){
			inflater = LayoutInflater.from(context);
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; title and info are trimmed, so both must be
			// non-null.
			View view = inflater.inflate(R.layout.list_home, null);

			TextView titleTV = (TextView) view.findViewById(R.id.homeTitle);
			TextView infoTV = (TextView) view.findViewById(R.id.homeInfo);
			titleTV.setText(mlist.get(position).getTitle().trim());
			infoTV.setText(mlist.get(position).getInfo().trim());
			return view;
		}
	}
}

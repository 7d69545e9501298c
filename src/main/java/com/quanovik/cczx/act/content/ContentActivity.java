/*
 * Shows one article in a WebView and steps backward and forward through the list it was opened
 * from, with the comment count on a badge over the discuss button. The intent's newsFlag picks the
 * source: 0 merges two bean lists, 2 supplies '#'-separated strings that are parsed into a
 * NewsBean, and any other value supplies one bean list. clickIndex marks the current article and
 * is shared by the previous, next and discuss handlers, which read it at click time. init must run
 * before the first loadurl because it looks up the WebView and installs the clients that keep
 * navigation in place and dismiss the loading dialog.
 */
package com.quanovik.cczx.act.content;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovik.cczx.R;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.constant.Constant;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

/**
 * @Description: 文章详情活动
 * 
 */
public class ContentActivity extends Activity implements Constant{
	public static final String TAG = "ContentActivity";
	private Button forwardBtn;
	private Button nextBtn;
	private Button discussBtn;
	private BadgeView badge;
	private WebView wv;
	private String url;
	private List<NewsBean> news_list;
	private List<NewsBean> image_list;
	private List<NewsBean> group_list;
	private List<String> tempList;
	private TextView topBarTitleTextView;
	/**
	 * 0 means two merged bean lists, 2 means '#'-joined strings in tempList, and anything else
	 * means a single bean list.
	 */
	private int newsFlag;
	private int clickIndex;
	public ProgressDialog pd;
	/**
	 * Set only when newsFlag is 2; holds the entry currently shown, parsed from tempList.
	 */
	private NewsBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.content);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		topBarTitleTextView = (TextView) findViewById(R.id.titleName);
		topBarTitleTextView.setText(R.string.app_name);
		pd = new ProgressDialog(ContentActivity.this);
		pd.setMessage("载入中...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		forwardBtn = (Button) findViewById(R.id.forwardBtn);
		discussBtn = (Button) findViewById(R.id.discussBtn);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		Intent intent = getIntent();
		newsFlag=intent.getIntExtra("newsFlag", 0);
		if(newsFlag==0){
			// The keys are crossed: the "news_list" extra goes into image_list and the
			// "image_list" extra into news_list. After addAll, news_list holds the "image_list"
			// extra's items first and then the "news_list" extra's items, and clickIndex counts in
			// that merged order.
			image_list=(List<NewsBean>)intent.getSerializableExtra("news_list");
			news_list=(List<NewsBean>)intent.getSerializableExtra("image_list");
			news_list.addAll(image_list);
		}else if(newsFlag==2){
			tempList=(List<String>)intent.getSerializableExtra("news_list");
		}else{
			news_list=(List<NewsBean>)intent.getSerializableExtra("news_list");
		}
		clickIndex = intent.getIntExtra("clickIndex", 0);		
		init();		
		if(newsFlag==2){
			String temp=tempList.get(clickIndex);
			// Fields by index are title, url, aid, img, info, sort, senddate, copen, anonymity,
			// ccount and curl (0 to 10). An entry with fewer than 11 fields throws
			// ArrayIndexOutOfBoundsException at the first missing index.
			String[] tp=temp.split("#");
			
			bean=new NewsBean();
			bean.setTitle(tp[0]);
			bean.setUrl(tp[1]);
			bean.setAid(tp[2]);
			bean.setImg(tp[3]);
			bean.setInfo(tp[4]);
			bean.setSort(tp[5]);
			bean.setSenddate(tp[6]);
			bean.setCopen(tp[7]);
			bean.setAnonymity(tp[8]);
			bean.setCcount(tp[9]);
			bean.setCurl(tp[10]);
			if(!tempList.get(clickIndex).equals("null")){
				loadurl(wv, "http://app.portal.example"+bean.getUrl());
			}
		}else{
			loadurl(wv, "http://app.portal.example"+news_list.get(clickIndex).getUrl());
		}
		forwardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(newsFlag==2){
				// In string mode, going back stops at index 1, so index 0 is never reached this
				// way. A single separator just behind is skipped by a second decrement: from 5,
				// with entry 4 being one field, the view lands on 3.
				if (clickIndex > 1) {
					clickIndex--;
					if(newsFlag==2){
						String temp=tempList.get(clickIndex);
						String[] tp=temp.split("#");
						// a single-field entry is a separator; skip past it
						if(tp.length==1){
							clickIndex--;
							temp=tempList.get(clickIndex);
							tp=temp.split("#");
						}
						bean=new NewsBean();
						bean.setTitle(tp[0]);
						bean.setUrl(tp[1]);
						bean.setAid(tp[2]);
						bean.setImg(tp[3]);
						bean.setInfo(tp[4]);
						bean.setSort(tp[5]);
						bean.setSenddate(tp[6]);
						bean.setCopen(tp[7]);
						bean.setAnonymity(tp[8]);
						bean.setCcount(tp[9]);
						bean.setCurl(tp[10]);
						loadurl(wv, "http://app.portal.example"+bean.getUrl());
						badge.setText(bean.getCcount());
					}
				
				} else {
					Toast.makeText(ContentActivity.this, "没有了！",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				// Bean-list modes can step back as far as index 0.
				if(clickIndex>0){
					clickIndex--;
					badge.setText(news_list.get(clickIndex).getCcount());
					loadurl(wv, "http://app.portal.example"+news_list.get(clickIndex).getUrl());
				}else {
					Toast.makeText(ContentActivity.this, "没有了！",
							Toast.LENGTH_SHORT).show();
				}
			}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(newsFlag==2){
				// One separator after the current entry is skipped by a second increment: from 2,
				// with entry 3 being one field, the view lands on 4.
				if (clickIndex < tempList.size() - 1) {
					clickIndex++;
					String temp=tempList.get(clickIndex);
					String[] tp=temp.split("#");
					// a single-field entry is a separator; skip past it
					if(tp.length==1){
						clickIndex++;
						temp=tempList.get(clickIndex);
						tp=temp.split("#");
					}
					bean=new NewsBean();
					bean.setTitle(tp[0]);
					bean.setUrl(tp[1]);
					bean.setAid(tp[2]);
					bean.setImg(tp[3]);
					bean.setInfo(tp[4]);
					bean.setSort(tp[5]);
					bean.setSenddate(tp[6]);
					bean.setCopen(tp[7]);
					bean.setAnonymity(tp[8]);
					bean.setCcount(tp[9]);
					bean.setCurl(tp[10]);
					loadurl(wv, "http://app.portal.example"+bean.getUrl());
					badge.setText(bean.getCcount());
				} else {
					Toast.makeText(ContentActivity.this, "已经是最后一篇了！",
							Toast.LENGTH_SHORT).show();
				}
			}else{
				if(clickIndex<news_list.size()-1){
					clickIndex++;
					badge.setText(news_list.get(clickIndex).getCcount());
					loadurl(wv, "http://app.portal.example"+news_list.get(clickIndex).getUrl());
				}else{
					Toast.makeText(ContentActivity.this, "已经是最后一篇了！",
							Toast.LENGTH_SHORT).show();
				}
			}
			}

		});
		// The badge is assigned after the listeners above, but clicks are only dispatched once
		// onCreate has returned, so those listeners always find it set.
		badge = new BadgeView(this, discussBtn);
		if(newsFlag==2){
			badge.setText(bean.getCcount());
		}else{
			badge.setText(news_list.get(clickIndex).getCcount());
		}
		badge.setBadgePosition(2);
		badge.toggle();
		discussBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(ContentActivity.this,
						CommentActivity.class);
				// These are the four extras CommentActivity reads; copen and anonymity control its
				// post button and its posting dialog.
				if(newsFlag==2){
					intent.putExtra("aid", bean.getAid());
					intent.putExtra("comment_url", bean.getCurl());
					intent.putExtra("copen", bean.getCopen());
					intent.putExtra("anonymity", bean.getAnonymity());
				}else{
					intent.putExtra("aid", news_list.get(clickIndex).getAid());
					intent.putExtra("comment_url", news_list.get(clickIndex).getCurl());
					intent.putExtra("copen", news_list.get(clickIndex).getCopen());
					intent.putExtra("anonymity", news_list.get(clickIndex).getAnonymity());
				}
				startActivity(intent);
			}
		});
				
	}

	public void init() {
		wv = (WebView) findViewById(R.id.contentView);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Loading the URL here and returning true keeps every followed link inside this WebView
		// instead of handing it to another app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {
				// Each page load reaches 100. The dialog is shown only once in onCreate, so
				// dismissals on later loads do nothing.
				if (progress == 100) {
					pd.dismiss();
				}
				super.onProgressChanged(view, progress);
			}

		});
	}

	public void loadurl(WebView view, String url) {
		view.loadUrl(url);
	}           
}

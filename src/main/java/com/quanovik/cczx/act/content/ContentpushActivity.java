/*
 * Shows a single pushed article in a WebView, with its comment count on a badge and a button that
 * opens CommentActivity. All data comes from the launching intent: content_url is appended to
 * SERVER_ADDRESS and loaded, comment_num fills the badge, and content_id and comment_url are
 * passed on for comments. Back returns to MainActivity instead of to whatever started this screen.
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

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.MainActivity;
import com.quanovik.cczx.constant.Constant;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * @Description: 推送文章详情活动
 * 
 */
public class ContentpushActivity extends Activity implements Constant{
	public static final String TAG = "ContentpushActivity";
	private String content_id;
	private String content_url;
	private String comment_url;
	private String comment_num;
	private String isComment;
	private String isIncoComment;
	private BadgeView badge;
	private WebView wv;
	private ProgressDialog pd;
	private TextView topBarTitleTextView;
	private Button push_discuss_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.content_push);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		topBarTitleTextView = (TextView) findViewById(R.id.titleName);
		topBarTitleTextView.setText(R.string.app_name);
		Intent intent = getIntent();
		content_id=intent.getStringExtra("content_id");
		content_url=intent.getStringExtra("content_url");
		comment_url=intent.getStringExtra("comment_url");
		comment_num=intent.getStringExtra("comment_num");
		isComment=intent.getStringExtra("isComment");
		isIncoComment=intent.getStringExtra("isIncoComment");
		pd = new ProgressDialog(ContentpushActivity.this);
		pd.setMessage("载入中...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		push_discuss_btn=(Button)findViewById(R.id.push_discuss_btn);
		badge = new BadgeView(this, push_discuss_btn);
		badge.setText(comment_num);
		badge.setBadgePosition(2);
		badge.toggle();
		push_discuss_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intents = new Intent(ContentpushActivity.this,
						CommentActivity.class);
				// Only aid and comment_url are passed; without copen, CommentActivity's "1".equals
				// check fails and its post button stays hidden.
				intents.putExtra("aid", content_id);
				intents.putExtra("comment_url", comment_url);
				startActivity(intents);
			}
		});
		// Must precede loadurl, since wv is only looked up in init.
		init();
		loadurl(wv, SERVER_ADDRESS+content_url);
	}

	public void init() {
		wv = (WebView) findViewById(R.id.push_content_view);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {
				// The dialog is shown once, so the first completed load dismisses it and later
				// loads leave it alone.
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

	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ContentpushActivity.this,
				MainActivity.class);
		// REORDER_TO_FRONT brings an existing MainActivity in the task to the front rather than
		// stacking a new one, and this screen then finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		this.finish();
		super.onBackPressed();
	}
}

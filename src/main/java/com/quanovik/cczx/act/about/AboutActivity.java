/*
 * Shows a web page in a WebView, with a spinner dialog until the page finishes loading. onCreate
 * shows the dialog, starts the page load, then calls init(). init() enables JavaScript, keeps
 * followed links in the same WebView through loadurl, and closes the dialog when progress reaches
 * 100. The back key is consumed and passed to goback().
 */
package com.quanovik.cczx.act.about;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.AbsSubActivity;
import com.quanovik.cczx.constant.Constant;

/**
 * 关于 Activity
 * 
 */
public class AboutActivity extends AbsSubActivity implements Constant {
	private WebView wv;
	/**
	 * Shared with the WebChromeClient set in init(), which dismisses it once loading completes.
	 */
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("载入中...");
		pd.show();

		wv = (WebView) findViewById(R.id.wv);
		wv.loadUrl("http://news.portal.example/shezhi/index.html");
		init();
	}

	public void init() {
		WebSettings setting = wv.getSettings();
		setting.setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		wv.setWebViewClient(new WebViewClient() {// 处理各种通知
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				// Returning true means the app has handled the URL, and loadurl loads it in this
				// same view, so followed links stay inside the activity.
				return true;
			}
		});

		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog closes only when progress is exactly 100, so a page that never
				// finishes leaves it showing.
				if (newProgress == 100) {
					pd.dismiss();
				}
				super.onProgressChanged(view, newProgress);
			}
		});

	}

	public void loadurl(final WebView view, final String url) {
		view.loadUrl(url);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				goback();
			}
			// Both the down and up events of the back key return true, so neither reaches the
			// default handler, and only the down event calls goback(), so one press acts once.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

}

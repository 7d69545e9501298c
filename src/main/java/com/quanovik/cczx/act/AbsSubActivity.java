package com.quanovik.cczx.act;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.quanovik.cczx.async.AsyncHttpGet;
import com.quanovik.cczx.async.DefaultThreadPool;
import com.quanovik.cczx.async.RequestResultCallback;
import com.quanovik.cczx.db.DBManager;
import com.quanovik.cczx.xml.handler.DefaultNewsHandler;

/**
 * An activity shown as a tab of MainActivity, with the app's database open.
 */
public class AbsSubActivity extends BaseActivity {

	public SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = SQLiteDatabase.openOrCreateDatabase(DBManager.DATABASE_PATH + DBManager.DATABASE_NAME,
				null);
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	/**
	 * Leaves the app: a tab's finish finishes the tab screen that holds it. An activity started on
	 * its own just closes.
	 */
	public void goback() {
		finish();
	}

	/**
	 * Loads the news list at url on the pool; the list reaches handler as message what's obj.
	 */
	protected void loadNews(String url, final Handler handler, final int what) {
		AsyncHttpGet httpGet = new AsyncHttpGet(new DefaultNewsHandler(), url, null,
				new RequestResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handler.obtainMessage(what, result).sendToTarget();
					}

					@Override
					public void onFail(Exception e) {
					}
				});
		DefaultThreadPool.getInstance().execute(httpGet);
		requestList.add(httpGet);
	}
}

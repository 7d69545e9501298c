package com.quanovik.cczx.act;

import android.app.Activity;

import com.quanovik.cczx.async.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activity's requests in flight, and aborts them when it is destroyed: a paused screen
 * still gets its lists.
 */
public class BaseActivity extends Activity {

	public List<BaseRequest> requestList = new ArrayList<BaseRequest>();

	@Override
	protected void onDestroy() {
		cancelRequest();
		super.onDestroy();
	}

	/**
	 * Aborts the HTTP request behind each tracked request and forgets them. An
	 * UnsupportedOperationException from abort is ignored.
	 */
	protected void cancelRequest() {
		for (BaseRequest request : requestList) {
			if (request.getRequest() != null) {
				try {
					request.getRequest().abort();
				} catch (UnsupportedOperationException e) {
				}
			}
		}
		requestList.clear();
	}
}

package com.quanovik.cczx.async;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * A GET run on DefaultThreadPool: the response text, decoded with the charset the server names
 * (ISO-8859-1 when it names none), goes through the ParseHandler, and its result to
 * callback.onSuccess on the pool's thread. Any error, an abort included, goes to onFail.
 */
public class AsyncHttpGet extends BaseRequest implements Runnable {

	private static final long serialVersionUID = 1L;
	private final transient ParseHandler handler;
	private final transient RequestResultCallback callback;

	public AsyncHttpGet(ParseHandler handler, String url, List<NameValuePair> parameter,
			RequestResultCallback callback) {
		this.handler = handler;
		this.callback = callback;
		this.request = new HttpGet(parameter == null ? url
				: url + "?" + URLEncodedUtils.format(parameter, "UTF-8"));
	}

	@Override
	public void run() {
		DefaultHttpClient client = new DefaultHttpClient();
		Object result;
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				throw new HttpResponseException(status, request.getURI().toString());
			}
			result = handler.handle(EntityUtils.toString(response.getEntity()));
		} catch (Exception e) {
			callback.onFail(e);
			return;
		} finally {
			client.getConnectionManager().shutdown();
		}
		callback.onSuccess(result);
	}
}

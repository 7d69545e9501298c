// Stand-in for the opens.components HTTP library's HttpObjectRequest, which no registry serves: a
// request whose subclass turns the HTTP response into its response object.
package opens.components.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public abstract class HttpObjectRequest<T> {

	private T responseObject;

	protected abstract void onHttpResponseReceived(HttpResponse httpResponse) throws Exception;

	protected String getString(HttpResponse httpResponse) throws IOException {
		return EntityUtils.toString(httpResponse.getEntity());
	}

	protected void setResponseObject(T responseObject) {
		this.responseObject = responseObject;
	}
}

package com.quanovik.cczx.async;

import java.io.Serializable;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * A request that the pool runs; getRequest gives the HTTP request behind it, so that an activity
 * can abort it.
 */
public class BaseRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	protected transient HttpUriRequest request;

	public HttpUriRequest getRequest() {
		return request;
	}
}

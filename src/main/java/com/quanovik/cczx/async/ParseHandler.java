/*
 * Declares one hook that turns a raw result string into an object.
 */
package com.quanovik.cczx.async;

public interface ParseHandler {
	public Object handle(String result);
}

/*
 * Holds one comment's user name, time and message as plain strings, set and read through
 * accessors.
 */
package com.quanovik.cczx.beans;

public class CommentBean {
	private String username;
	private String ctime;
	private String message;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

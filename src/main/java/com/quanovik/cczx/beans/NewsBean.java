/*
 * One list entry, with every field a string filled through its setter. It is Serializable so that
 * a list of entries can travel in an intent extra, as RankActivity sends it. GroupActivity joins
 * eleven of these fields with "#" in a fixed order, so a field containing "#" would shift the
 * fields read back from that row.
 */
package com.quanovik.cczx.beans;

import java.io.Serializable;

public class NewsBean implements Serializable {
	/**
	 * Fixed, so that a serialized entry sent in an intent is read back without a computed-id
	 * mismatch as long as the class matches.
	 */
	private static final long serialVersionUID = 1L;
	private String aid;
	private String title;
	private String url;
	private String img;
	private String info;
	private String sort;
	private String senddate;
	private String copen;
	private String anonymity;
	private String ccount;
	private String curl;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSenddate() {
		return senddate;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public String getCopen() {
		return copen;
	}

	public void setCopen(String copen) {
		this.copen = copen;
	}

	public String getAnonymity() {
		return anonymity;
	}

	public void setAnonymity(String anonymity) {
		this.anonymity = anonymity;
	}

	public String getCcount() {
		return ccount;
	}

	public void setCcount(String ccount) {
		this.ccount = ccount;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}
}

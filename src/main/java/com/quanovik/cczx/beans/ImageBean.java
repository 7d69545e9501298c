/*
 * Pairs the strings img and info, with plain accessors.
 */
package com.quanovik.cczx.beans;

public class ImageBean {
	private String img;
	private String info;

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
}

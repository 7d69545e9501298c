/*
 * Builds one NewsBean per metadata element from eleven known child elements. startDocument creates
 * the list and the first bean, and startElement remembers the current tag name. characters appends
 * text to a shared buffer only while that tag is a known field, and endElement copies the trimmed
 * buffer into the matching setter and clears it. A closing metadata tag appends the bean and
 * starts a new one, so getNewsBeans holds the completed items after a parse and null before one.
 */
package com.quanovik.cczx.xml.handler;

import com.quanovik.cczx.beans.NewsBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsHandler extends DefaultHandler{
	private List<NewsBean> newsBeans;
	/**
	 * The bean being filled. It is replaced after each closing metadata tag.
	 */
	private NewsBean newsbean;
	/**
	 * Text buffer for the current field. SAX may deliver one element's text in several characters
	 * calls, so the pieces are concatenated here.
	 */
	private String temp="";
	private String tagName="";
	
	public List<NewsBean> getNewsBeans(){
		return newsBeans;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(tagName!=null){
			String data=new String(ch,start,length);
			// Only aid, title, url, img, info, class, senddate, copen, anonymity, ccount and curl
			// collect text. Text under metadata or any other tag is dropped.
			if (tagName.equals("aid")) {
				temp += data;
			}else if(tagName.equals("title")){
				temp += data;
			}
			else if(tagName.equals("url")){
				temp += data;
			}
			else if(tagName.equals("img")){
				temp += data;
			}
			else if(tagName.equals("info")){
				temp += data;
			}
			else if(tagName.equals("class")){
				temp += data;
			}
			else if(tagName.equals("senddate")){
				temp += data;
			}
			else if(tagName.equals("copen")){
				temp += data;
			}
			else if(tagName.equals("anonymity")){
				temp += data;
			}
			else if(tagName.equals("ccount")){
				temp += data;
			}
			else if(tagName.equals("curl")){
				temp += data;
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// tagName keeps its value after a close, so whitespace between elements is added to the
		// buffer and ends up before the next field's text. trim strips it, e.g. "\n  " + "12" is
		// stored as "12".
		if (localName.equals("aid")) {
			newsbean.setAid(temp.trim());
			temp = "";
		} else if (localName.equals("title")) {
			newsbean.setTitle(temp.trim());
			temp = "";
		}
		else if (localName.equals("url")) {
			newsbean.setUrl(temp.trim());
			temp = "";
		}
		else if (localName.equals("img")) {
			newsbean.setImg(temp.trim());
			temp = "";
		}
		else if (localName.equals("info")) {
			newsbean.setInfo(temp.trim());
			temp = "";
		}
		else if (localName.equals("class")) {
			// The class element's text is stored through setSort.
			newsbean.setSort(temp.trim());
			temp = "";
		}
		else if (localName.equals("senddate")) {
			newsbean.setSenddate(temp.trim());
			temp = "";
		}
		else if (localName.equals("copen")) {
			newsbean.setCopen(temp.trim());
			temp = "";
		}
		else if (localName.equals("anonymity")) {
			newsbean.setAnonymity(temp.trim());
			temp = "";
		}
		else if (localName.equals("ccount")) {
			newsbean.setCcount(temp.trim());
			temp = "";
		}
		else if (localName.equals("curl")) {
			newsbean.setCurl(temp.trim());
			temp = "";
		}
		else if(localName.equals("metadata")) {
			temp = "";
			newsBeans.add(newsbean);
			newsbean = new NewsBean();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		// Both are created fresh on each parse, so a reused handler starts again with an empty
		// list.
		newsbean = new NewsBean();
		newsBeans= new ArrayList<NewsBean>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		tagName=localName;
	}
	

}

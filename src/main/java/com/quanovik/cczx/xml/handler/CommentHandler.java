/*
 * Builds one CommentBean per metadata element from its username, ctime and message children.
 * startDocument resets the state, and startElement records the current tag. characters accumulates
 * text for the three known tags, and endElement stores the trimmed text or finishes a bean.
 */
package com.quanovik.cczx.xml.handler;

import com.quanovik.cczx.beans.CommentBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CommentHandler extends DefaultHandler{
	private CommentBean commentBean;
	/**
	 * Null until startDocument runs, so getCommentBeans returns null before any parse.
	 */
	private List<CommentBean> commentBeans;
	private String temp="";
	private String tagName="";
	
	public List<CommentBean> getCommentBeans(){
		return commentBeans;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(tagName!=null){
			String data=new String(ch,start,length);
			if (tagName.equals("username")) {
				temp += data;
			}
			else if (tagName.equals("ctime")) {
				temp += data;
			}
			else if (tagName.equals("message")) {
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
		// tagName is not cleared on close, so whitespace after one field is appended under the old
		// tag and ends up before the next field's text. trim removes it, e.g. "\n  " + "hi" is
		// stored as "hi".
		if (localName.equals("username")) {
			commentBean.setUsername(temp.trim());
			temp = "";
		} 
		else if (localName.equals("ctime")) {
			commentBean.setCtime(temp.trim());
			temp = "";
		}
		else if (localName.equals("message")) {
			commentBean.setMessage(temp.trim());
			temp = "";
		}
		else if(localName.equals("metadata")) {
			temp = "";
			commentBeans.add(commentBean);
			commentBean = new CommentBean();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		commentBean = new CommentBean();
		commentBeans= new ArrayList<CommentBean>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		tagName=localName;
	}
	

}

package com.quanovik.cczx.xml.handler;

import com.quanovik.cczx.beans.SortBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one SortBean per metadata element from its title and url children.
 */
public class SortHandler extends DefaultHandler{
	private SortBean sortBean;
	private List<SortBean> sortBeans;
	private String temp="";
	private String tagName="";
	
	/**
	 * Returns null until startDocument has run.
	 */
	public List<SortBean> getSortBeans(){
		return sortBeans;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one element's text across several characters calls, so text is appended to
		// temp rather than assigned.
		if(tagName!=null){
			String data=new String(ch,start,length);
			if (tagName.equals("title")) {
				temp += data;
			}
			else if (tagName.equals("url")) {
				temp += data;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equals("title")) {
			sortBean.setTitle(temp.trim());
			temp = "";
		}
		else if (localName.equals("url")) {
			sortBean.setUrl(temp.trim());
			temp = "";
		}
		else if(localName.equals("metadata")) {
			temp = "";
			sortBeans.add(sortBean);
			sortBean = new SortBean();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		sortBean = new SortBean();
		sortBeans= new ArrayList<SortBean>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		tagName=localName;
	}
}

package com.quanovik.cczx.xml.handler;

import com.quanovik.cczx.beans.ImageBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one ImageBean per metadata element from its img and info children.
 */
public class ImageHandler extends DefaultHandler{
	private ImageBean imageBean;
	private List<ImageBean> imageBeans;
	private String temp="";
	private String tagName="";
	
	/**
	 * Returns null until startDocument has run.
	 */
	public List<ImageBean> getImageBeans(){
		return imageBeans;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one element's text across several characters calls, so text is appended to
		// temp rather than assigned.
		if(tagName!=null){
			String data=new String(ch,start,length);
			if (tagName.equals("img")) {
				temp += data;
			}
			else if (tagName.equals("info")) {
				temp += data;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equals("img")) {
			imageBean.setImg(temp.trim());
			temp = "";
		}
		else if (localName.equals("info")) {
			imageBean.setInfo(temp.trim());
			temp = "";
		}
		else if(localName.equals("metadata")) {
			temp = "";
			imageBeans.add(imageBean);
			imageBean = new ImageBean();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		imageBean = new ImageBean();
		imageBeans= new ArrayList<ImageBean>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		tagName=localName;
	}
}

/*
 * Parses a comment XML response string into a list of CommentBeans for the async ParseHandler
 * contract. It uses CommentHandler on a reader whose external entities resolve to empty input.
 */
package com.quanovik.cczx.xml.handler;

import com.quanovik.cczx.async.ParseHandler;
import com.quanovik.cczx.beans.CommentBean;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DefaultCommentHandler implements ParseHandler {

	@Override
	public Object handle(String xml) {
		List<CommentBean> commentBeans = null;
		try {
			// re-decode the raw response text as GBK
			String ret = new  String(xml.getBytes("ISO-8859-1"),"GBK");
			StringReader read = new StringReader(ret);
			InputSource is = new InputSource(read);
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxParser = saxPF.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// external entities resolve to nothing
			xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			CommentHandler mh = new CommentHandler();
			xmlReader.setContentHandler(mh);
			xmlReader.parse(is);
			commentBeans = mh.getCommentBeans();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentBeans;
	}

}

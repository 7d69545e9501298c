/*
 * Fetches XML from a URL and turns it into lists of news or image beans with SAX. Each method
 * opens a stream, wraps it in an InputSource with a chosen charset, and builds a fresh XMLReader
 * whose entity resolver returns empty input. It then attaches a handler that collects beans during
 * the parse, closes the stream in a finally block, and returns the handler's list. Exceptions
 * reach the caller.
 */
package com.quanovik.cczx.xml;

import com.quanovik.cczx.beans.ImageBean;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.utils.EncodingUtil;
import com.quanovik.cczx.xml.handler.ImageHandler;
import com.quanovik.cczx.xml.handler.NewsHandler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxXML {

	public static List<NewsBean> readNewsXML(URL url) throws Exception,
			SAXException {
		InputSource is = null;
		InputStream in = null;

		try {
			// A UTF-8 result lets the parser decode the raw bytes itself. Any other charset name
			// is decoded here by an InputStreamReader, which throws if the name is not supported.
			if(EncodingUtil.checkEncoding(url) .equals("UTF-8")){
				 in = url.openStream();
				 is = new InputSource(in);
				 is.setEncoding("UTF-8");
			}else{
				
				in = url.openStream();
				InputStreamReader isr = new InputStreamReader(in,EncodingUtil.checkEncoding(url));
				is = new InputSource(isr);
				
			}
		} catch (Exception e) {
			// Setup can fail before the stream exists, so it is closed only when it was opened,
			// and then the error is rethrown.
			if (in != null) {
				in.close();
			}
			throw e;
		}
		
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxParser = saxPF.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		// external entities resolve to nothing
		xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		NewsHandler mh = new NewsHandler();
		xmlReader.setContentHandler(mh);
		try {
			xmlReader.parse(is);
		} finally {
			in.close();
		}
		return mh.getNewsBeans();
	}
	
	/**
	 * Reads image XML from url, always treating the bytes as UTF-8, and closes the response stream
	 * once parsing ends, whether or not it succeeds.
	 */
	public static List<ImageBean> readImageXML(URL url) throws Exception,
			SAXException {
		
		// The stream is read as UTF-8 without the charset check used for news.
		InputStream resStream = url.openConnection().getInputStream();
		InputSource is =new InputSource(resStream);
		is.setEncoding("UTF-8");
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxParser = saxPF.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		// external entities resolve to nothing
		xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		ImageHandler mh = new ImageHandler();
		xmlReader.setContentHandler(mh);
		try {
			xmlReader.parse(is);
		} finally {
			resStream.close();
		}
		return mh.getImageBeans();
	}
}

/*
 * Parses a news XML response string into a list of NewsBeans for the async ParseHandler contract.
 * It uses NewsHandler on a reader whose external entities resolve to empty input.
 */
package com.quanovik.cczx.xml.handler;

import com.quanovik.cczx.async.ParseHandler;
import com.quanovik.cczx.beans.NewsBean;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DefaultNewsHandler implements ParseHandler {

	@Override
	public Object handle(String xml) {
		List<NewsBean> newsBeans = null;
		try {
			// The string is parsed exactly as given, with no charset re-decoding step.
			StringReader read = new StringReader(xml);
			InputSource is = new InputSource(read);
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxParser = saxPF.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// external entities resolve to nothing
			xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			NewsHandler mh = new NewsHandler();
			xmlReader.setContentHandler(mh);
			xmlReader.parse(is);
			newsBeans = mh.getNewsBeans();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsBeans;
	}

}

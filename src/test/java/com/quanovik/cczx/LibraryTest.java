package com.quanovik.cczx;

import static org.junit.Assert.*;

import com.quanovik.cczx.async.AsyncHttpGet;
import com.quanovik.cczx.async.DefaultThreadPool;
import com.quanovik.cczx.async.RequestResultCallback;
import com.quanovik.cczx.beans.CommentBean;
import com.quanovik.cczx.beans.ImageBean;
import com.quanovik.cczx.beans.NewsBean;
import com.quanovik.cczx.beans.SortBean;
import com.quanovik.cczx.utils.EncodingUtil;
import com.quanovik.cczx.xml.SaxXML;
import com.quanovik.cczx.xml.handler.DefaultCommentHandler;
import com.quanovik.cczx.xml.handler.DefaultImageHandler;
import com.quanovik.cczx.xml.handler.DefaultNewsHandler;
import com.quanovik.cczx.xml.handler.DefaultSortHandler;

import java.net.ConnectException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The XML readers and the request pool, against the portal stand-in; no Android needed. */
public class LibraryTest {
	private static final String RECOMMENDED = "http://news.portal.example/plus/list.php?tid=1306";
	private static final String CATEGORIES = "http://news.portal.example/xinwen/index.xml";

	@Test
	public void saxXmlReadsUtf8AndGbkDocuments() throws Exception {
		assertEquals("UTF-8", EncodingUtil.checkEncoding(new URL(RECOMMENDED)));
		assertEquals("GBK", EncodingUtil.checkEncoding(new URL(CATEGORIES)));
		assertEquals("UTF-8", EncodingUtil.checkEncoding(new URL("http://news.portal.example/shezhi/index.html")));
		List<NewsBean> news = SaxXML.readNewsXML(new URL(RECOMMENDED));
		assertEquals(12, news.size());
		assertEquals("新区地铁线路开通", news.get(0).getTitle());
		assertEquals("/plus/feedback.php?aid=101", news.get(0).getCurl());
		assertEquals("国内", SaxXML.readNewsXML(new URL(CATEGORIES)).get(1).getTitle());
		List<ImageBean> images = SaxXML.readImageXML(new URL("http://news.portal.example/plus/list.php?tid=1307"));
		assertEquals("/uploads/header.png", images.get(0).getImg());
		assertEquals("新城区夜景一览", images.get(0).getInfo());
		assertThrows(ConnectException.class, () -> SaxXML.readNewsXML(new URL("http://portal.example:9/plus/list.php?tid=1306")));
	}

	/** A response with no charset arrives as ISO-8859-1 text, as AsyncHttpGet reads it. */
	private static String gbkResponse(String body) throws Exception {
		return new String(("<?xml version=\"1.0\" encoding=\"gbk\"?><root><metadata>" + body
				+ "</metadata></root>").getBytes("GBK"), "ISO-8859-1");
	}

	@Test
	public void handlersReadTheirFormats() throws Exception {
		SortBean sort = ((List<SortBean>) new DefaultSortHandler().handle(
				gbkResponse("<title>国内</title><url>/plus/list.php?tid=2</url>"))).get(0);
		assertEquals("国内 /plus/list.php?tid=2", sort.getTitle() + " " + sort.getUrl());
		CommentBean comment = ((List<CommentBean>) new DefaultCommentHandler().handle(
				gbkResponse("<username>读者</username><ctime>12-01</ctime><message>好</message>"))).get(0);
		assertEquals("读者 12-01 好", comment.getUsername() + " " + comment.getCtime() + " " + comment.getMessage());
		ImageBean image = ((List<ImageBean>) new DefaultImageHandler().handle(
				gbkResponse("<img>/1.png</img><info>图一</info>"))).get(0);
		assertEquals("/1.png 图一", image.getImg() + " " + image.getInfo());
		NewsBean news = ((List<NewsBean>) new DefaultNewsHandler().handle("<root><metadata><aid>7</aid>"
				+ "<title>标题</title><class>国内</class><ccount>3</ccount></metadata></root>")).get(0);
		assertEquals("7 标题 国内 3", news.getAid() + " " + news.getTitle() + " " + news.getSort() + " " + news.getCcount());
		assertNull(new DefaultNewsHandler().handle("<root><metadata>"));
	}

	private static Object get(String url, boolean abort) throws Exception {
		CompletableFuture<Object> result = new CompletableFuture<Object>();
		AsyncHttpGet request = new AsyncHttpGet(new DefaultNewsHandler(), url, null, new RequestResultCallback() {
			public void onSuccess(Object list) {
				result.complete(list);
			}

			public void onFail(Exception e) {
				result.complete(e);
			}
		});
		if (abort) {
			request.getRequest().abort();
		}
		DefaultThreadPool.getInstance().execute(request);
		return result.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void asyncHttpGetDeliversTheParsedListOrFails() throws Exception {
		assertEquals(12, ((List<?>) get(RECOMMENDED, false)).size());
		assertTrue(get("http://portal.example:9/plus/list.php?tid=1306", false) instanceof Exception);
		assertTrue(get("http://news.portal.example/none.xml", false) instanceof Exception);
		assertTrue(get(RECOMMENDED, true) instanceof Exception);
	}
}

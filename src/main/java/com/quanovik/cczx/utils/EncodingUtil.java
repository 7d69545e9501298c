package com.quanovik.cczx.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncodingUtil {

	private static final Pattern DECLARATION = Pattern
			.compile("<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']");

	/**
	 * The encoding that the XML declaration of the document at url names, upper case; "UTF-8" when
	 * it names none.
	 */
	public static String checkEncoding(URL url) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(),
				"ISO-8859-1"));
		try {
			String line = reader.readLine();
			Matcher matcher = DECLARATION.matcher(line == null ? "" : line);
			return matcher.find() ? matcher.group(1).toUpperCase(Locale.ENGLISH) : "UTF-8";
		} finally {
			reader.close();
		}
	}
}

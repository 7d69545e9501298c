package com.quanovik.cczx.utils;

import java.io.File;

public class FileUtils {

	public static boolean fileIsExists(String dir, String fileName) {
		return new File(dir, fileName).exists();
	}

	public static void deleteFileData(String dir, String fileName) {
		new File(dir, fileName).delete();
	}
}

// Stand-in for Universal Image Loader's DisplayImageOptions (1.7-era builder calls): it holds the
// options as built.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

public class DisplayImageOptions {

	private final int imageForEmptyUri;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisc;
	private final Bitmap.Config bitmapConfig;

	private DisplayImageOptions(Builder builder) {
		imageForEmptyUri = builder.imageForEmptyUri;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisc = builder.cacheOnDisc;
		bitmapConfig = builder.bitmapConfig;
	}

	/**
	 * This stub's builder offers only these four options, while the library's builder has many
	 * more, such as stub images for loading and failure.
	 */
	public static class Builder {
		private int imageForEmptyUri;
		private boolean cacheInMemory;
		private boolean cacheOnDisc;
		private Bitmap.Config bitmapConfig;

		public Builder showImageForEmptyUri(int imageRes) {
			imageForEmptyUri = imageRes;
			return this;
		}

		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config config) {
			bitmapConfig = config;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}

// Stand-in for Universal Image Loader's ImageLoader (the 1.7-era calls that PageActivity makes),
// which no registry serves at that API: it loads the picture through the app's GalHttpRequest.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.quanovik.cczx.galhttp.GalHttpRequest;

public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	/** Hands the picture at uri, or null when it can't be read, to listener on the main thread. */
	public void loadImage(Context context, String uri, final SimpleImageLoadingListener listener) {
		GalHttpRequest.requestWithURL(context, uri).startAsynRequestBitmap(
				new GalHttpRequest.GalHttpLoadImageCallBack() {
					@Override
					public void imageLoaded(Bitmap bitmap) {
						listener.onLoadingComplete(bitmap);
					}
				});
	}
}

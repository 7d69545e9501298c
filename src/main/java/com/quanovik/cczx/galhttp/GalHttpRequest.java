package com.quanovik.cczx.galhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.quanovik.cczx.async.DefaultThreadPool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a URL off the main thread.
 */
public class GalHttpRequest {

	public interface GalHttpLoadImageCallBack {
		void imageLoaded(Bitmap bitmap);
	}

	private final String url;
	private final Handler handler;

	private GalHttpRequest(Context context, String url) {
		this.url = url;
		this.handler = new Handler(context.getMainLooper());
	}

	public static GalHttpRequest requestWithURL(Context context, String url) {
		return new GalHttpRequest(context, url);
	}

	/**
	 * Hands the Bitmap, or null when the picture can't be read, to callBack on the main thread.
	 */
	public void startAsynRequestBitmap(final GalHttpLoadImageCallBack callBack) {
		DefaultThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					Log.w("GalHttpRequest", url, e);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.imageLoaded(result);
					}
				});
			}
		});
	}
}

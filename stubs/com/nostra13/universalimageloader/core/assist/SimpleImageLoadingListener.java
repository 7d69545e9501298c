// Stand-in for Universal Image Loader's SimpleImageLoadingListener (1.7-era): the callback that
// ImageLoader.loadImage calls with the loaded picture.
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

public class SimpleImageLoadingListener {

	public void onLoadingComplete(Bitmap loadedImage) {
	}
}

/*
 * Image-loader listener that puts each finished bitmap into the ImageView given at construction;
 * other loading events keep SimpleImageLoadingListener's empty handlers.
 */
package com.garbenia.moon.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	final TodayFragment fragment;
	final ImageView imageView;
	ImageLoadListener(TodayFragment frag, ImageView imageView) {
		this.fragment = frag;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}
}

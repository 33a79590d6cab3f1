/*
 * Image-loader callback that puts a finished bitmap into the ImageView captured at construction,
 * not into the view argument the loader passes.
 */
package com.garbenia.moon.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
	final TodayFragment fragment;
	final ImageView imageView;
	AvatarLoadListener(TodayFragment frag, ImageView imageView) {
		this.fragment = frag;
		this.imageView = imageView;
	}
	
	/**
	 * Other loading events keep the empty handlers of SimpleImageLoadingListener.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}
}

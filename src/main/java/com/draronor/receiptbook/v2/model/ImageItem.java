package com.draronor.receiptbook.v2.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A photo shown in the transaction form's grid, with its title.
 */
@Keep
public class ImageItem implements Serializable {
	private transient Bitmap image;
	private String title;
	public ImageItem(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
	public Bitmap getImage() {
		return image;
	}
}

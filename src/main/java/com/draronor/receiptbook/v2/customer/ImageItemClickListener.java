package com.draronor.receiptbook.v2.customer;

import android.view.View;

import com.draronor.receiptbook.v2.model.ImageItem;

/**
 * Each grid item gets its own listener, so a click shows that item's image.
 */
class ImageItemClickListener implements View.OnClickListener{

  final ImageGridAdapter parent;

  final ImageItem item;

  ImageItemClickListener(ImageGridAdapter parent, ImageItem item) {
    this.parent = parent;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    parent.showImagePopup(item.getImage());
  }
}

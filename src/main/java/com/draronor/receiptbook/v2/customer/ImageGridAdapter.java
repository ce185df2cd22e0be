/*
 * Feeds a grid with image items and lets one item's bitmap be shown full screen in a zoomable
 * dialog. The adapter shares its item list with the `ArrayAdapter` superclass, so `addImageItem`
 * grows the same list the grid reads. Each bound cell gets a fresh click listener that holds the
 * adapter and its item. The context must be an `Activity`, because both `showImagePopup` and
 * `getView` cast it to one to get a layout inflater.
 */
package com.draronor.receiptbook.v2.customer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.v2.model.ImageItem;

import java.util.ArrayList;

public class ImageGridAdapter extends ArrayAdapter {

    private int layoutResId;

    private Context context;

    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();

    public ImageGridAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> items) {
        super(context, layoutResourceId, items);
        layoutResId = layoutResourceId;
        this.context = context;

        // Replaces the empty list from the field initializer with the caller's list, the one also
        // handed to `super`. Later adds through either reference are therefore seen by the
        // superclass count.
        this.items = items;

    }


    void showImagePopup(final Bitmap imageBitmap) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The dialog uses a full-screen theme with no title bar, and "Ok" is its only button.
        builder.setPositiveButton("Ok", new CancelDialogListener(this));
        AlertDialog dialog = builder.create();
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.popupimage, null, false);
        dialog.setView(view);
        // The dialog is shown before `findViewById` runs, because its content view is only
        // installed once it is shown. The lookup below depends on that.
        dialog.show();

        ImageView imageView = dialog.findViewById(R.id.popupImage);
        // Attaches zoom handling to the popup image
        uk.co.senab.photoview.PhotoViewAttacher attacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);

        attacher.update();
        // The bitmap is set after the attacher is created, so the zoom handling covers the image
        // that is displayed.
        imageView.setImageBitmap(imageBitmap);
    }

    public void addImageItem(ImageItem item) {
        items.add(item);
        // Notifying the adapter makes the grid re-query its count and redraw, so the new item
        // appears.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageItemViewHolder holder = null;

        // A recycled row keeps its holder in the view tag, so `findViewById` runs only when a row
        // is first inflated.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ImageItemViewHolder();
            holder.imageView = row.findViewById(R.id.image);
            row.setTag(holder);
        } else {
            holder = (ImageItemViewHolder) row.getTag();
        }

        final ImageItem imageItem = items.get(position);
        ThumbnailUtils.extractThumbnail(imageItem.getImage(), 100, 100);
        holder.imageView.setImageBitmap(imageItem.getImage());
        // Rows are reused for other positions, so the listener is replaced on every bind. Without
        // this, a click would open whichever item last used the row.
        holder.imageView.setOnClickListener(new ImageItemClickListener(this, imageItem));
        return row;
    }


    static class ImageItemViewHolder {
        ImageView imageView;
    }
}

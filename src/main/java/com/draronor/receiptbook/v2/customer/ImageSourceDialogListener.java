package com.draronor.receiptbook.v2.customer;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.draronor.receiptbook.R;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {

  final CustomerDetailedAdditionActivity activity;

  final View view;

  ImageSourceDialogListener(CustomerDetailedAdditionActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RadioButton cameraButton = view.findViewById(R.id.cameraButtonSK);
    RadioButton galleryButton = view.findViewById(R.id.galleryButtonSK);

    // Camera takes priority if both are checked; if neither is, the click does nothing.
    if (cameraButton.isChecked()) {
      activity.launchCamera();
    } else if (galleryButton.isChecked()) {
      activity.openGallery();
    }
  }
}

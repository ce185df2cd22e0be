package com.draronor.receiptbook.v2.customer;

import android.content.DialogInterface;

/**
 * Left empty on purpose, because the dialog closes on the button press.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

  final ImageGridAdapter parent;

  CancelDialogListener(ImageGridAdapter parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //DO NOTHING
  }
}

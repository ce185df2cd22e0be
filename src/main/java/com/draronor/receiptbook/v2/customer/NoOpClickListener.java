package com.draronor.receiptbook.v2.customer;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. The dialog still closes when its button is pressed.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

  final NoInternetDialog parent;

  NoOpClickListener(NoInternetDialog parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {}
}

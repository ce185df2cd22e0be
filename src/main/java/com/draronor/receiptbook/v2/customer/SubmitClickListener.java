package com.draronor.receiptbook.v2.customer;

import android.view.View;

/**
 * Submit first asks for an image source, and does not save directly.
 */
class SubmitClickListener implements View.OnClickListener {

  final CustomerDetailedAdditionActivity activity;

  SubmitClickListener(CustomerDetailedAdditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showImageSourceDialog();
  }
}

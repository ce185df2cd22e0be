package com.draronor.receiptbook.v2.customer;

import android.app.AlertDialog;

/**
 * Posted to the UI thread when a customer save returns no result.
 */
class NoInternetDialog implements Runnable {

  final CustomerSavedCallback parent;

  NoInternetDialog(CustomerSavedCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // The dialog is not cancelable, so it can only be closed with its Ok button.
    new AlertDialog.Builder(parent.parent.activity)
        .setTitle("No Internet!")
        .setMessage(
            "There is no internet connectivity. To add a customer internet connection is required!")
        .setCancelable(false)
        .setPositiveButton("Ok", new NoOpClickListener(this))
        .show();
  }
}

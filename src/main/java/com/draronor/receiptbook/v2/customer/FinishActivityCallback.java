package com.draronor.receiptbook.v2.customer;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides progress and closes the screen for any result, including null.
 */
class FinishActivityCallback implements ResultCallback{

  final CustomerDetailedAdditionActivity activity;

  final ProgressBar progressBar;

  FinishActivityCallback(CustomerDetailedAdditionActivity activity, ProgressBar progressBar){
    this.activity = activity;
    this.progressBar = progressBar;
  }


  @Override
  public void onResult(String result) {
    progressBar.setVisibility(View.GONE);
    activity.finish();
  }
}

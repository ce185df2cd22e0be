package com.draronor.receiptbook.v2.customer;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

class TransactionsNavigationCallback implements ResultCallback{

  final CustomerDetailedAdditionActivity activity;

  final ProgressBar progressBar;

  TransactionsNavigationCallback(CustomerDetailedAdditionActivity activity,
                                        ProgressBar progressBar){
    this.activity = activity;
    this.progressBar = progressBar;
  }

  @Override
  public void onResult(String result) {

    //Launch Transactions Activity
    Intent intent = new Intent(activity, TransactionsActivity.class);
    // TransactionsActivity reads this extra in onCreate and casts it to Customer, so the key and
    // the type must stay in step.
    intent.putExtra("customer-id", activity.customer);
    //Clears the activities above an already running TransactionsActivity
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);

    progressBar.setVisibility(View.GONE);
    activity.finish();
  }
}

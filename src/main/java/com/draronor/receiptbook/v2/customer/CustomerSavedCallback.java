package com.draronor.receiptbook.v2.customer;

import android.content.Intent;
import android.view.View;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.v2.model.Customer;

class CustomerSavedCallback implements ResultCallback {

  final CustomerSaveClickListener parent;

  final Customer customer;

  CustomerSavedCallback(CustomerSaveClickListener parent, Customer customer) {
    this.parent = parent;
    this.customer = customer;
  }

  @Override
  public void onResult(String result) {
    parent.progressBar.setVisibility(View.GONE);
    parent.activity.findViewById(R.id.nextButton).setEnabled(true);

    // If the result is null there is no internet connectivity.
    if(result==null){
      parent.activity.runOnUiThread(new NoInternetDialog(this));
      return;
    }

    customer.setUniqueId(result);

    Intent intent = new Intent(parent.activity, CustomerDetailedAdditionActivity.class);
    // The Customer now carries its id and travels as the customer-id extra; finishing afterwards
    // takes the first form off the back stack.
    intent.putExtra("customer-id", customer);
    parent.activity.startActivity(intent);
    parent.activity.finish();
  }
}

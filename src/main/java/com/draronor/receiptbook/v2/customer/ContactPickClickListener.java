package com.draronor.receiptbook.v2.customer;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class ContactPickClickListener implements View.OnClickListener{

  final CustomerAdditionActivity activity;

  ContactPickClickListener(CustomerAdditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The pick intent is started right after the permission request, without waiting for the
    // user's answer.
    activity.requestContactsPermission();
    Intent intent = new Intent(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI);
    // Request code 1 is passed back with the picked contact's result.
    activity.startActivityForResult(intent,1);
  }
}

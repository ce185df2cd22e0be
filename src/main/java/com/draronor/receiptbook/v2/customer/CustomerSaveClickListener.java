package com.draronor.receiptbook.v2.customer;

import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Customer;

class CustomerSaveClickListener implements View.OnClickListener {

  final CustomerAdditionActivity activity;

  final ProgressBar progressBar;

  CustomerSaveClickListener(CustomerAdditionActivity activity, ProgressBar progressBar) {
    this.activity = activity;
    this.progressBar = progressBar;
  }

  @Override
  public void onClick(View view) {
    // Disabled first so repeated taps do not start a second save; it is enabled again here on a
    // validation error, or later in the callback.
    activity.findViewById(R.id.nextButton).setEnabled(false);
    EditText customerNameTextField =
        activity.findViewById(R.id.customerNameTextField);
    EditText mobileNumberTextField =
        activity.findViewById(R.id.mobileNumberTextField);
    // A name of only spaces trims to length zero and is rejected; the mobile number is not checked
    // and may be empty.
    if (customerNameTextField.getText() != null && customerNameTextField.getText().toString().trim().length() <= 0) {
      customerNameTextField.setError("Please enter name of the customer!");
      activity.findViewById(R.id.nextButton).setEnabled(true);
    } else {
      Customer customer = new Customer();
      customer.setMobileNumber(mobileNumberTextField.getText().toString());
      customer.setName(customerNameTextField.getText().toString());
      // The cursor is read at its current row, so it must already sit on the picked contact.
      if (activity.contactCursor != null) {
        customer.setContactId(activity.contactCursor.getInt(activity.contactCursor.getColumnIndex(ContactsContract.Contacts._ID)));
        customer.setLookUpKey(activity.contactCursor.getString(activity.contactCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));
        int photoThumbnailIndex = activity.contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
        customer.setThumbnailUri(activity.contactCursor.getString(photoThumbnailIndex));
      }
      progressBar.setVisibility(View.VISIBLE);
      // The save finishes later through CustomerSavedCallback, which enables Next again.
      ReceiptDatabase.getInstance(activity.getBaseContext())
              .saveCustomer(customer,new CustomerSavedCallback(this,customer));
    }
  }
}

/*
 * Asks the details activity for contacts permission, then opens the system contact picker with
 * request code 1, so the chosen contact comes back through the activity's onActivityResult.
 */
package com.draronor.receiptbook;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class PickContactClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    PickContactClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestContactsPermission();
        Intent contactPickerIntent = new Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        this.activity.startActivityForResult(contactPickerIntent, 1);
    }
}

/*
 * Fills the customer form from a contact the user picks, and starts saving through the Next
 * button. onCreate hides the progress bar and passes it to CustomerSaveClickListener, and it wires
 * the contact button to ContactPickClickListener. When a pick returns with request code 1 and
 * RESULT_OK, onActivityResult copies the contact's display name into the name field. If the
 * contact has a phone and READ_CONTACTS is granted, it also copies the first phone number into the
 * mobile field.
 */
package com.draronor.receiptbook.v2.customer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.receiptbook.R;

public class CustomerAdditionActivity extends AppCompatActivity {

	/**
	 * Opened and closed within one contact result; it is held only while the phone number is read.
	 */
	private Cursor phoneCursor;
	Cursor contactCursor;

	/**
	 * Runtime permission requests exist only from API 23 (M), so older devices ask for nothing
	 * here. Request code 100 is used.
	 */
	final void requestContactsPermission()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{

			if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
					!= PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 100);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any other request code, or a cancelled pick, leaves both fields unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			Uri contactData = data.getData();
			contactCursor = managedQuery(contactData, null, null, null, null);
			// An empty cursor from the picked URI fills nothing.
			if (contactCursor.moveToFirst())
			{
				// The contact _ID is kept so the phone rows can be looked up by CONTACT_ID below.
				String id =
						contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

				String name = contactCursor.getString(contactCursor.getColumnIndex(
						ContactsContract.Contacts.DISPLAY_NAME));

				((EditText) findViewById(R.id.customerNameTextField)).setText(name);

				String hasPhone = contactCursor.getString(
						contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				// HAS_PHONE_NUMBER is a numeric flag, so a positive value means at least one phone
				// row exists for the contact. Reading it needs READ_CONTACTS; without it only the
				// name is filled.
				if (Integer.parseInt(hasPhone) > 0 && checkSelfPermission(Manifest.permission.READ_CONTACTS)
						== PackageManager.PERMISSION_GRANTED)
				{
					phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {id}, null);

					// Only the first matching phone row is read, so a contact with several numbers
					// gets the first one returned.
					if (phoneCursor.moveToNext())
					{
						String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.NUMBER));
						((EditText) findViewById(R.id.mobileNumberTextField))
								.setText(phoneNumber);
						Log.e("Number", phoneNumber);
					}
					// Closed whether or not a row was found.
					phoneCursor.close();

				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_addition2);
		setTitle("Add Account");
		ProgressBar progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		// The save listener gets the progress bar so it can show progress while saving.
		findViewById(R.id.nextButton).setOnClickListener(new CustomerSaveClickListener(this, progressBar));
		findViewById(R.id.contactButton).setOnClickListener(new ContactPickClickListener(this));
	}
}

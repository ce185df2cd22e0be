/*
 * Robolectric tests of the add-customer screen: the name check, the offline dialog, and a contact
 * pick that fills the form and saves once. A fake contacts provider answers both the contact
 * lookup and the phone lookup, the latter only while READ_CONTACTS is granted. The activity is
 * built after sign-in and book id are set, so its save goes into "book-1"; next() clicks and then
 * idles so the save's callback runs.
 */
package com.draronor.receiptbook.v2.customer;

import static com.draronor.receiptbook.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.TestSupport;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Customer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerAdditionActivityTest {

    /** The contacts app's data: one contact, Asha, with one number, readable with READ_CONTACTS. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups are told apart by URI prefix; any other query gets the one-row contact
            // table.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // Without READ_CONTACTS the phone query throws, so the activity gets no number.
                if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("READ_CONTACTS");
                }
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Only a first selection argument of "7" yields a number; any other gives an empty
                // cursor.
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[]{"9876543210"});
                }
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI});
            // The single contact: id "7", name, has-number flag "1", lookup key and thumbnail URI,
            // all checked later on the saved customer.
            contacts.addRow(new Object[]{"7", "Asha", "1", "key-7", "content://thumb/7"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private CustomerAdditionActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("+15550400");
        idle();
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).setBookId("book-1");
        activity = Robolectric.buildActivity(CustomerAdditionActivity.class).setup().get();
    }

    private void next() {
        activity.findViewById(R.id.nextButton).performClick();
        idle();
    }

    @Test
    public void blankNameShowsTheError() {
        ((EditText) activity.findViewById(R.id.customerNameTextField)).setText("  ");
        // A name of only spaces is rejected like an empty one.
        next();
        assertEquals("Please enter name of the customer!",
                ((EditText) activity.findViewById(R.id.customerNameTextField)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheNoInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null info for both mobile and Wi-Fi makes the device look offline.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ((EditText) activity.findViewById(R.id.customerNameTextField)).setText("Asha");
        next();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet!", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the offline refusal no screen starts and Next stays enabled.
        assertTrue(activity.findViewById(R.id.nextButton).isEnabled());
    }

    private void pickAsha() {
        activity.findViewById(R.id.contactButton).performClick();
        // The contact button must start an ACTION_PICK; the test answers it with a contact URI
        // ending in id 7.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.customerNameTextField)).getText().toString());
    }

    @Test
    public void pickedContactIsSavedOnceAndOpensTheTransactionForm() {
        // Registered under the contacts authority so the activity's contact queries reach the
        // fake.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        pickAsha();
        // Without READ_CONTACTS the phone query is refused and the number field stays empty, while
        // the name is still filled.
        assertEquals("", ((EditText) activity.findViewById(R.id.mobileNumberTextField)).getText().toString());
        // Granting the permission and picking again fills the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pickAsha();
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.mobileNumberTextField)).getText().toString());

        activity.findViewById(R.id.nextButton).performClick();
        // Next is disabled before idle lets the save finish, so a second tap cannot start another
        // save.
        assertFalse(activity.findViewById(R.id.nextButton).isEnabled());
        idle();

        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailedAdditionActivity.class.getName(), form.getComponent().getClassName());
        // The customer travels under "customer-id" with the id from the save and the contact's
        // number, thumbnail, id 7 and lookup key copied in.
        Customer customer = (Customer) form.getSerializableExtra("customer-id");
        assertNotNull(customer.getUniqueId());
        assertEquals("9876543210", customer.getMobileNumber());
        assertEquals("content://thumb/7", customer.getThumbnailUri());
        assertEquals(7, customer.getContactId());
        assertEquals("key-7", customer.getLookUpKey());
        assertTrue(activity.isFinishing());
    }
}

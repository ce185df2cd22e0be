/*
 * Shows a form for one receipt, filled from the database when the launching intent carries a
 * receipt id and left blank otherwise. onCreate wires each button to a listener object that calls
 * back into this activity, then loads the receipt and seeds the date. The camera and the contact
 * picker answer through onActivityResult, which puts a thumbnail into receiptBitmap or fills the
 * name and mobile fields. buildReceipt turns the form, the year/month/day fields and receiptBitmap
 * back into a Receipt, or returns null after flagging the first invalid field.
 */
package com.draronor.receiptbook;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.model.Receipt;
import com.draronor.receiptbook.model.ReceiptType;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * Adds a receipt, or shows the stored one whose id comes in the extra "receipt_id" and offers to
 * delete it.
 */
public class ReceiptDetailsActivity extends AppCompatActivity {

    /**
     * Request code of the camera; 1 is the contact pick's.
     */
    private static final int TAKE_PICTURE = 2;

    ReceiptDatabase database;
    /**
     * The stored receipt shown, or null for a new one.
     */
    Receipt receipt;
    /**
     * The picture shown in receiptImage, which buildReceipt stores as PNG bytes; it stays null
     * until a picture is taken or a stored attachment is decoded.
     */
    Bitmap receiptBitmap;
    Button dateField;
    /**
     * The receipt's date; the month is the picker's 0-based one.
     */
    int year;
    int month;
    int day;

    private EditText nameField;
    private EditText mobileField;
    private EditText amountField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before the findViewById calls below, or each lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_details);
        database = ReceiptDatabase.getInstance(this);
        nameField = findViewById(R.id.nameField);
        mobileField = findViewById(R.id.mobileField);
        amountField = findViewById(R.id.amountField);
        dateField = findViewById(R.id.dateField);
        dateField.setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.receiptImage).setOnClickListener(new AttachmentClickListener(this));
        findViewById(R.id.takePictureButton).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.pickContactButton).setOnClickListener(new PickContactClickListener(this));
        findViewById(R.id.saveButton).setOnClickListener(new SaveClickListener(this));
        View deleteButton = findViewById(R.id.deleteReceiptButton);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        Calendar calendar = Calendar.getInstance();
        // The id arrives as a string extra, and Integer.parseInt throws NumberFormatException if
        // it is not a decimal integer.
        String receiptId = getIntent().getStringExtra("receipt_id");
        if (receiptId != null) {
            receipt = database.getReceipt(Integer.parseInt(receiptId));
            // Today's date is replaced with the stored one, so the picker and the date button
            // start on the receipt's day.
            calendar.setTimeInMillis(receipt.getDate());
            showReceipt();
        } else {
            // A new receipt has nothing to delete; GONE also frees the button's space in the
            // layout, unlike INVISIBLE.
            deleteButton.setVisibility(View.GONE);
        }
        // The date listener is run by hand, with no picker view, so the form starts on the chosen
        // day exactly as if the user had picked it; year, month and day are not assigned anywhere
        // else in this class.
        new DateSetListener(this).onDateSet(null, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private EditText field(int id) {
        return findViewById(id);
    }

    /**
     * The type radio falls to paid for any type other than RECEIPT_RECEIVED, null included.
     */
    private void showReceipt() {
        ((RadioButton) findViewById(receipt.getType() == ReceiptType.RECEIPT_RECEIVED
                ? R.id.receivedRadio : R.id.paidRadio)).setChecked(true);
        nameField.setText(receipt.getName());
        mobileField.setText(receipt.getMobileNumber());
        field(R.id.purposeField).setText(receipt.getPurpose());
        // String.valueOf on a double keeps a decimal part, so an amount of 30 shows as "30.0".
        amountField.setText(String.valueOf(receipt.getAmount()));
        field(R.id.notesField).setText(receipt.getNotes());
        if (receipt.getAttachment() != null) {
            showBitmap(BitmapFactory.decodeByteArray(receipt.getAttachment(), 0, receipt.getAttachment().length));
        }
    }

    /**
     * The only place in this class that sets receiptBitmap, so what the image view shows and what
     * buildReceipt saves are the same picture.
     */
    private void showBitmap(Bitmap bitmap) {
        receiptBitmap = bitmap;
        ((ImageView) findViewById(R.id.receiptImage)).setImageBitmap(bitmap);
    }

    /**
     * The receipt in the form, or null, with the field's error shown, when the name or the amount
     * is missing or the amount is not a number.
     */
    Receipt buildReceipt() {
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            nameField.setError("Enter a name");
            return null;
        }
        double amount;
        try {
            // The trimmed text goes to Double.parseDouble, which throws for an empty field as well
            // as for text such as "3O", so both cases land in the catch.
            amount = Double.parseDouble(amountField.getText().toString().trim());
        } catch (NumberFormatException e) {
            amountField.setError("Enter the amount as a number");
            return null;
        }
        Receipt built = new Receipt();
        built.setType(((RadioButton) findViewById(R.id.receivedRadio)).isChecked()
                ? ReceiptType.RECEIPT_RECEIVED : ReceiptType.RECEIPT_PAID);
        built.setName(name);
        built.setMobileNumber(mobileField.getText().toString());
        built.setPurpose(field(R.id.purposeField).getText().toString());
        built.setAmount(amount);
        // Calendar.set(year, month, day) changes only those fields, so the saved instant keeps the
        // current hour, minute, second and millisecond; the month is 0-based, so month 2 with day
        // 9 is 9 March.
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        built.setDate(date.getTimeInMillis());
        built.setNotes(field(R.id.notesField).getText().toString());
        if (receiptBitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            receiptBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            built.setAttachment(bytes.toByteArray());
        }
        return built;
    }

    void showImagePopup(Bitmap bitmap) {
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        new AlertDialog.Builder(this)
                .setView(image)
                .setPositiveButton("Ok", new DismissClickListener(this))
                .show();
    }

    /**
     * Asks for READ_CONTACTS where the release grants it at run time (API 23 on).
     */
    void requestContactsPermission() {
        // Below API 23 permissions are granted at install, so nothing is asked; 100 is the request
        // code the permission result comes back with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
        }
    }

    void dispatchTakePictureIntent() {
        // With no EXTRA_OUTPUT the camera app returns only a small thumbnail in the "data" extra,
        // which onActivityResult reads for TAKE_PICTURE.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 is the date picker; the activity creates a managed dialog only the first time an id
        // is shown and reuses it afterwards.
        if (id == 0) {
            return new DatePickerDialog(this, new DateSetListener(this), year, month, day);
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker, or a result with no intent, leaves the form as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == TAKE_PICTURE) {
            showBitmap((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == 1) {
            // The picked contact's URI is queried for all columns, and only its first row is read.
            Cursor contact = getContentResolver().query(data.getData(), null, null, null, null);
            if (contact != null && contact.moveToFirst()) {
                nameField.setText(contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                // Phone rows need READ_CONTACTS; without it only the name is filled.
                Cursor phone = checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                        ? null : getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID))}, null);
                // Only the first phone row is used, matched by CONTACT_ID against the contact's
                // _ID.
                if (phone != null && phone.moveToFirst()) {
                    mobileField.setText(phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    phone.close();
                }
                contact.close();
            }
        }
    }
}

/*
 * Lets the user add or edit one transaction for a customer passed as the "customer-id" extra. A
 * "transaction" extra switches to edit mode and fills the form, while an "isCredit" extra fixes
 * the type; either one hides the type buttons. Gallery picks and camera thumbnails are shown in a
 * three-column grid and kept in memory. On save, each of these new images is written to a JPEG
 * file, its path is appended, and the transaction goes to ReceiptDatabase.saveTransaction with a
 * navigation callback. Delete is only done for an edited transaction. Permission checks go through
 * a static queue that onCreate must create before checkPermissions runs.
 */
package com.draronor.receiptbook.v2.customer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.ImageItem;
import com.draronor.receiptbook.v2.model.Transactions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CustomerDetailedAdditionActivity extends AppCompatActivity
{

	DatePickerDialog datePickerDialog;
	Button dateButton;
	Calendar calendar;

	private ImageGridAdapter imageAdapter;
	private GridView photoGrid;
	private Button photoGalleryButton;
	/**
	 * These two request codes let onActivityResult tell gallery results from camera results.
	 */
	private int pickImageRequestCode = 1;
	private int captureImageRequestCode = 2;
	/**
	 * Holds only images added in this session. Images loaded from an edited transaction go to the
	 * grid only, so save writes just these new ones to disk.
	 */
	private List<Bitmap> bitmaps = new ArrayList<>();

	/**
	 * Static, so it is shared by every instance. It is created in onCreate, and checkPermissions
	 * clears and refills it on each call.
	 */
	private static ConcurrentLinkedQueue<String> pendingPermissions;

	private SimpleDateFormat  dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	private Transactions transaction;
	private BroadcastReceiver sentReceiver;
	private BroadcastReceiver deliveredReceiver;
	/**
	 * True stores the amount as credit and false as debit. It comes from the edited transaction or
	 * the "isCredit" extra, or from the goods-out radio at save time.
	 */
	private boolean creditOperation = false;
	Customer customer;

	private ArrayList<ImageItem> newImageItemList()
	{
		return new ArrayList<ImageItem>();
	}

	/**
	 * Builds a name "GK_" + current millis + ".jpg" in a "MyImages" folder at the external storage
	 * root. mkdirs also succeeds quietly when the folder already exists.
	 */
	private File createImageFile()
	{

		String path = getApplicationContext().getExternalFilesDir(
				Environment.DIRECTORY_PICTURES).getAbsolutePath();

		File dir = new File(Environment.getExternalStorageDirectory(), "MyImages");
		dir.mkdirs();
		String fileName = "GK_" + System.currentTimeMillis() + ".jpg";
		return new File(dir + File.separator + fileName);

	}

	/**
	 * Extras must be non-null here; onCreate already depends on that.
	 */
	private void hideTypeButtons()
	{

		// The type choice is fixed when editing a transaction or when the type was passed in
		if (getIntent().getExtras().get("transaction") != null
				|| getIntent().getExtras().get("isCredit") != null)
		{
			findViewById(R.id.goodsInButton).setVisibility(View.GONE);
			findViewById(R.id.goodsOutButton).setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the form from the edited transaction. An image that cannot be read is skipped; any
	 * other failure is only printed, and the fields after that point keep their defaults.
	 */
	private void populateFromTransaction()
	{
		transaction = (Transactions) getIntent().getExtras().get("transaction");
		try
		{
			// The stored image paths are carried over on save through setImageUrls, so the bitmaps
			// loaded here are not added to the list that save writes out.
			if (transaction.getImageUrls() != null)
			{
				for (String imageUrl : transaction.getImageUrls())
				{
					File file = new File(imageUrl);
					Uri uri = Uri.fromFile(file);
					try
					{
						Bitmap bitmap =
								MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

						ImageItem imageItem = new ImageItem(bitmap, "");
						imageAdapter.addImageItem(imageItem);
					} catch (IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
			EditText amountTextView = findViewById(R.id.amountField);
			EditText notesTextField = findViewById(R.id.notesTextField);
			// Only the side matching the stored flag is shown, credit or debit.
			amountTextView.setText(
					transaction.isCreditOperation() ? String.valueOf(transaction.getCredtiAmount())
							: String.valueOf(transaction.getDebitAmount()));

			// The transaction date is held as epoch milliseconds.
			Date date = new Date(transaction.getTransactionDate());
			notesTextField.setText(transaction.getNotes());
			dateButton.setText(dateFormat.format(date));
			creditOperation = transaction.isCreditOperation();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	final void showImageSourceDialog()
	{
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View viewCam = inflater.inflate(R.layout.custom_alert_camera_gallery_options, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Action");

		builder.setView(viewCam);
		// The inflated option view goes to the Ok listener together with this activity.
		builder.setPositiveButton("Ok", new ImageSourceDialogListener(this, viewCam));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Because no output URI is given, the camera returns only a thumbnail in the "data" extra, and
	 * onActivityResult reads it from there.
	 */
	final void launchCamera()
	{
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, captureImageRequestCode);
	}

	/**
	 * Requests any missing permissions but does not wait for the answer. It writes the bitmap as a
	 * JPEG at quality 100 through a buffered stream and returns the absolute path. On a file or IO
	 * error it logs the cause and returns null.
	 */
	private String saveBitmapToFile(Bitmap finalBitmap)
	{
		checkPermissions(this);

		File pictureFile = createImageFile();
		String file = pictureFile.getAbsolutePath();

		String logMessage = "Error creating media file, check storage permissions: ";

		if (pictureFile != null)
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(pictureFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				return file;
			} catch (FileNotFoundException e)
			{
				logMessage = "File not found: " + e.getMessage();
			} catch (IOException e)
			{
				logMessage = "Error accessing file: " + e.getMessage();
			}
		}

		Log.d("image saving", logMessage);
		return null;
	}

	/**
	 * Checks five permissions and queues each one not granted. If any are missing, it requests
	 * them all in one call with code 123 and returns false; otherwise it returns true. For
	 * example, with camera and SMS denied the request carries two entries, CAMERA then SEND_SMS.
	 * The context must be an Activity because of the cast.
	 */
	public static boolean checkPermissions(Context context)
	{
		int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
		int readPermission =
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		int storagePermission =
				ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int sendSmsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS);
		int phoneStatePermission =
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

		pendingPermissions.clear();
		if (cameraPermission != PackageManager.PERMISSION_GRANTED)
		{
			pendingPermissions.add(Manifest.permission.CAMERA);
		}
		if (readPermission != PackageManager.PERMISSION_GRANTED)
		{
			pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (storagePermission != PackageManager.PERMISSION_GRANTED)
		{
			pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (sendSmsPermission != PackageManager.PERMISSION_GRANTED)
		{
			pendingPermissions.add(Manifest.permission.SEND_SMS);
		}
		if (phoneStatePermission != PackageManager.PERMISSION_GRANTED)
		{
			pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (!pendingPermissions.isEmpty())
		{
			ActivityCompat.requestPermissions((Activity) context,
					pendingPermissions
							.toArray(new String[pendingPermissions.size()]),
					123
					);
			return false;
		}
		return true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_detailed_addition);
		// Must be created before checkPermissions runs below or during a save.
		pendingPermissions = new ConcurrentLinkedQueue<>();
		dateButton = findViewById(R.id.todayDateButton);
		photoGrid = findViewById(R.id.gridPhotoGallery);
		photoGrid.setNumColumns(3);
		photoGalleryButton = findViewById(R.id.photoGaller);

		ProgressBar progressBar = findViewById(R.id.saveProgressBar);
		progressBar.setVisibility(View.GONE);
		dateButton.setOnClickListener(new DatePickerClickListener(this));
		photoGalleryButton.setOnClickListener(new SubmitClickListener(this));
		imageAdapter = new ImageGridAdapter(this, R.layout.grid_item_layout, newImageItemList());
		photoGrid = findViewById(R.id.gridPhotoGallery);
		photoGrid.setAdapter(imageAdapter);
		// Extras must hold a Customer under "customer-id"; the title and both radio labels use its
		// name.
		customer = (Customer) getIntent().getExtras().get("customer-id");
		setTitle(customer.getName());
		hideTypeButtons();
		RadioButton goodsInRadioButton = findViewById(R.id.goodsInButton);
		RadioButton goodsOutRadioButton = findViewById(R.id.goodsOutButton);
		goodsInRadioButton.setText(customer.getName() + " Will Receive");
		goodsOutRadioButton.setText(customer.getName() + " Will Pay");
		// A passed transaction takes priority over "isCredit".
		if (getIntent().getExtras().get("transaction") != null)
		{
			populateFromTransaction();
		} else if (getIntent().getExtras().get("isCredit") != null)
		{

			// Going through toString accepts either a Boolean or a String extra. Only "true", in
			// any case, gives true.
			creditOperation = Boolean.valueOf(getIntent().getExtras().get("isCredit").toString());
		}
		checkPermissions(this);

		// Goods-in is checked by default, so when the radios are visible, saving without changing
		// them gives creditOperation true.
		goodsInRadioButton.setChecked(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ledger_book, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.saveBtn)
		{
			// Disabling the item and showing the progress bar blocks a second save while the
			// database call runs. The callback receives the bar.
			item.setEnabled(false);
			ProgressBar progressBar = findViewById(R.id.saveProgressBar);
			progressBar.setVisibility(View.VISIBLE);
			Transactions transactions = new Transactions();
			// When editing, the unique id, existing image paths and date are copied so the saved
			// record keeps them.
			if (transaction != null)
			{
				transactions.setUniqueId(transaction.getUniqueId());
				transactions.setImageUrls(transaction.getImageUrls());
				transactions.setTransactionDate(transaction.getTransactionDate());
			}

			for (Bitmap bitmap : bitmaps)
			{

				transactions.getImageUrls().add(this.saveBitmapToFile(bitmap));
			}
			EditText amountTextView = findViewById(R.id.amountField);
			EditText notesTextField = findViewById(R.id.notesTextField);
			RadioButton goodsOut = findViewById(R.id.goodsOutButton);
			// The radios are read only when visible; otherwise creditOperation keeps the value set
			// in onCreate. Goods-out checked gives debit.
			if (goodsOut != null && goodsOut.getVisibility() == View.VISIBLE)
			{
				creditOperation = !goodsOut.isChecked();
			}
			Button button = findViewById(R.id.todayDateButton);
			String dateString = button.getText().toString();
			Calendar calendarInstance = Calendar.getInstance();
			// The label "Today" means now. Otherwise the calendar field is used when set; if it is
			// null, only an edited transaction keeps its original date.
			if (dateString.equals("Today"))
			{
				calendarInstance.setTimeInMillis(System.currentTimeMillis());
				transactions.setTransactionDate(calendarInstance.getTimeInMillis());
			} else if (calendar != null)
			{
				calendarInstance.setTimeInMillis(calendar.getTimeInMillis());
				transactions.setTransactionDate(calendarInstance.getTimeInMillis());
			}
			transactions.setNotes(notesTextField.getText().toString());
			transactions.setCreditOperation(creditOperation);
			if (creditOperation)
			{
				// An amount without a digit, such as blank or ".", is stored as 0.
				if (amountTextView.getText().toString().matches(".*\\d.*"))
				{
					// Text such as "12.50" is parsed to 12.5.
					transactions.setCredtiAmount(
							Double.parseDouble(amountTextView.getText().toString()));
				} else
				{
					transactions.setCredtiAmount(0);
				}
			} else
			{
				if (amountTextView.getText().toString().matches(".*\\d.*"))
				{
					transactions.setDebitAmount(
							Double.parseDouble(amountTextView.getText().toString()));
				} else
				{
					transactions.setDebitAmount(0);
				}
			}
			ReceiptDatabase.getInstance(this.getBaseContext())
					.saveTransaction(transactions, customer, new TransactionsNavigationCallback(this, progressBar));
			return true;
		} else if (id == R.id.deleteButton)
		{
			item.setEnabled(false);
			ProgressBar progressBar = findViewById(R.id.saveProgressBar);
			progressBar.setVisibility(View.VISIBLE);
			// A new, unsaved transaction has nothing to delete, so the bar is just hidden again.
			if (transaction != null)
			{
				ReceiptDatabase.getInstance(this.getBaseContext())
						.deleteTransaction(transaction, customer, new FinishActivityCallback(this, progressBar));
			} else
				progressBar.setVisibility(View.GONE);
		}

		// Reached by every item except save.
		return super.onOptionsItemSelected(item);
	}

	public void openGallery()
	{

		// Picks one image from the shared external image collection; the result comes back under
		// pickImageRequestCode.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickerIntent, pickImageRequestCode);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		String message = "";
		// A cancel from either source returns before any toast.
		if (resultCode == RESULT_CANCELED)
		{
			return;
		} else if (requestCode == pickImageRequestCode)
		{
			//We assign the grid view with custom images
			if (null == data)
			{
				return;
			}
			Uri imageUri = data.getData();
			Bitmap bitmap = null;
			try
			{
				bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
				// The picked bitmap goes into both the save list and the grid.
				bitmaps.add(bitmap);
				ImageItem imageItem = new ImageItem(bitmap, "");
				imageAdapter.addImageItem(imageItem);

				// A successful pick returns without a toast; only a failed decode shows "Failed!".
				return;
			} catch (IOException e)
			{
				e.printStackTrace();
				message = "Failed!";
			}

		} else if (requestCode == captureImageRequestCode)
		{
			// The thumbnail from the camera is added the same way as a gallery pick.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			bitmaps.add(bitmap);

			ImageItem imageItem = new ImageItem(bitmap, "");
			imageAdapter.addImageItem(imageItem);

			message = "Image Saved!";
		} else
		{
			return;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Only receivers that are set are unregistered, pairing with the registration in onResume.
		if (sentReceiver != null)
		{
			unregisterReceiver(sentReceiver);
		}
		if (deliveredReceiver != null)
		{
			unregisterReceiver(deliveredReceiver);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults)
	{
		// Handles code 123 from checkPermissions and code 101. Only the first result is checked,
		// so the toast shows when the first requested permission is granted, even if others were
		// denied.
		if ((requestCode == 123 || requestCode == 101)
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{

			Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Listens for broadcasts with the actions "SMS_SENT" and "SMS_DELIVERED" while the
		// activity is in the foreground.
		registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
		registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));

	}
}

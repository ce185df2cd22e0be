/*
 * Shows its layout and, on each creation, writes to the Firebase Realtime Database node at
 * /database/smartreceipts.
 */
package com.draronor.receiptbook;

import android.os.Bundle;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FireBaseDBActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_base_db);
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("/database/smartreceipts");
        // With two arguments, setValue stores the first as the node's value and the second as its
        // priority.
        mDatabase.setValue("rates", "test");
    }
}

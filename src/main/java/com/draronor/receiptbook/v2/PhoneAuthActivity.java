package com.draronor.receiptbook.v2;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.receiptbook.R;

/**
 * The launcher: asks for the country code and mobile number to sign in with.
 */
public class PhoneAuthActivity extends AppCompatActivity {

    EditText countryCodeEditText;
    EditText phoneNumberEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        countryCodeEditText = findViewById(R.id.countryCodeEditText);
        phoneNumberEditText = findViewById(R.id.phoneNumberEditText);
        findViewById(R.id.submitButton).setOnClickListener(new PhoneSubmitClickListener(this));
    }

    /**
     * True for one or more digits and nothing else.
     */
    boolean isNumeric(String text) {
        return text.matches("[0-9]+");
    }
}

/*
 * Runs phone sign-in. onCreate asks for a code at once, PhoneAuthCallbacks receives the
 * verification results, and the verify button turns the typed code into a credential passed to
 * FirebaseAuth. Each request, first or resend, disables the resend button and starts a new
 * countdown.
 */
package com.draronor.receiptbook.v2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.draronor.receiptbook.R;

import java.util.concurrent.TimeUnit;

/**
 * Asks for a verification code for the number from the extras "countrycode" and "mobilenumber"
 * and signs in with the code the user types.
 */
public class OTPVerificationActivity extends AppCompatActivity {

    /**
     * How long the resend button stays disabled after a code is asked for.
     */
    private static final long RESEND_WAIT_MILLIS = 30000;

    TextView descriptionText;
    Button resendButton;
    ResendCountdownTimer resendTimer;
    String verificationId;
    /**
     * The resend token of the last code sent.
     */
    PhoneAuthProvider.ForceResendingToken resendToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        descriptionText = findViewById(R.id.descriptionText);
        resendButton = findViewById(R.id.resendButton);
        String countryCode = getIntent().getStringExtra("countrycode");
        String phoneNumber = getIntent().getStringExtra("mobilenumber");
        findViewById(R.id.verifyButton).setOnClickListener(new VerifyOtpClickListener(this));
        resendButton.setOnClickListener(new ResendOtpClickListener(this, phoneNumber, countryCode));
        requestVerificationCode(phoneNumber, countryCode);
    }

    void requestVerificationCode(String phoneNumber, String countryCode) {
        // Built as plus, country code and number with no separator, so "1" and "5550300" give
        // "+15550300".
        String number = "+" + countryCode + phoneNumber;
        PhoneAuthCallbacks stateCallbacks = new PhoneAuthCallbacks(this);
        // Without a token this is a first request; once resendToken is set, it is passed so the
        // provider sends a new code to the same number.
        if (resendToken == null) {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, stateCallbacks);
        } else {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, stateCallbacks, resendToken);
        }
        // Every request disables resend and starts a fresh timer of 30 seconds that ticks once a
        // second.
        resendButton.setEnabled(false);
        resendTimer = new ResendCountdownTimer(this, RESEND_WAIT_MILLIS, 1000);
        resendTimer.start();
    }

    void verifyCode(String code) {
        // Needs verificationId to hold the id of a code already sent, and this class does not
        // assign it itself.
        signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
    }

    void signInWithCredential(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(new SignInCompleteListener(this));
    }
}

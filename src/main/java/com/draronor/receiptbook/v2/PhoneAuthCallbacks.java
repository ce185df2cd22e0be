/*
 * Receives Firebase phone-verification events for the OTP screen. A failure stops the resend
 * countdown and shows the error; automatic completion either fills in and checks the received SMS
 * code or signs in with the credential directly; a sent code records the verification id that
 * later code checks depend on.
 */
package com.draronor.receiptbook.v2;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.draronor.receiptbook.R;

class PhoneAuthCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    final OTPVerificationActivity activity;
    PhoneAuthCallbacks(OTPVerificationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onVerificationFailed(FirebaseException exception) {
        activity.resendTimer.cancel();
        // The provider's message is appended to a fixed hint and set both as the error and as
        // visible text.
        activity.descriptionText.setError("Invalid phone number or country code. country code should be in the form of (001,91,...)."+exception.getMessage());
        activity.descriptionText.setText("Invalid phone number or country code. country code should be in the form of (001,91,...)."+exception.getMessage());
        activity.descriptionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        String code = credential.getSmsCode();
        if (code != null) {
            ((EditText)activity.findViewById(R.id.otpNumberText)).setText(code);
            activity.verifyCode(code);
        }else{
            activity.signInWithCredential(credential);
        }
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        super.onCodeSent(verificationId, forceResendingToken);
        // The resend token is kept in activity.resendToken.
        activity.verificationId=verificationId;
        activity.resendToken=forceResendingToken;
    }
}

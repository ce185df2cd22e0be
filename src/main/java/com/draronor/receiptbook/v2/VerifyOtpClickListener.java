/*
 * Reads whatever code is in the OTP field when verify is tapped and passes it to the activity's
 * check; the text is not validated here.
 */
package com.draronor.receiptbook.v2;

import android.view.View;
import android.widget.EditText;

import com.draronor.receiptbook.R;

class VerifyOtpClickListener implements View.OnClickListener{
    final OTPVerificationActivity activity;

    VerifyOtpClickListener(OTPVerificationActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        String verificationCode=((EditText)activity.findViewById(R.id.otpNumberText)).getText().toString();
        activity.verifyCode(verificationCode);
    }
}

/*
 * Asks the OTP screen to request a new verification code for the number and country code captured
 * when the listener was built.
 */
package com.draronor.receiptbook.v2;

import android.view.View;

class ResendOtpClickListener implements  View.OnClickListener{

    final OTPVerificationActivity activity;
    final String countryCode;
    final String phoneNumber;

    /**
     * The number comes before the country code, the same order requestVerificationCode takes them
     * in.
     */
    ResendOtpClickListener(OTPVerificationActivity activity, String phoneNumber, String countryCode){
        this.activity=activity;
        this.phoneNumber=phoneNumber;
        this.countryCode=countryCode;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerificationCode(phoneNumber,countryCode);
    }
}

/*
 * Validates the phone number and country code typed on the phone screen, then opens the OTP screen
 * with both values as extras.
 */
package com.draronor.receiptbook.v2;

import android.content.Intent;
import android.view.View;

class PhoneSubmitClickListener implements View.OnClickListener{

    final PhoneAuthActivity activity;

    PhoneSubmitClickListener(PhoneAuthActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        String number=activity.phoneNumberEditText.getText().toString().trim();
        // A trimmed number shorter than 10 characters, such as "98765", is rejected and focused;
        // digits are checked only after the length passes.
        if(number.isEmpty()||number.length()<10){
            activity.phoneNumberEditText.setError("Enter a valid Mobile number");
            activity.phoneNumberEditText.requestFocus();
            return;
        }else{
            if(!activity.isNumeric(number)){
                activity.phoneNumberEditText.setError("Invalid mobile number.");
                return;
            }else if(!activity.isNumeric(activity.countryCodeEditText.getText().toString())){
                activity.countryCodeEditText.setError("Invaldi country code");
                return;
            }
        }
        Intent otpVerifyIntent=new Intent(activity,OTPVerificationActivity.class);
        otpVerifyIntent.putExtra("countrycode",activity.countryCodeEditText.getText().toString());
        otpVerifyIntent.putExtra("mobilenumber",activity.phoneNumberEditText.getText().toString());
        activity.startActivity(otpVerifyIntent);
    }
}

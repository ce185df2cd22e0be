/*
 * Handles the result of signing in with a phone credential: success opens the ledger screen,
 * failure shows an error on the OTP screen's description text.
 */
package com.draronor.receiptbook.v2;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    final OTPVerificationActivity activity;

    SignInCompleteListener(OTPVerificationActivity activity){
        this.activity=activity;
    }
    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Intent mainIntent=new Intent(activity, LedgerBookActivity.class);
            // Clearing the task removes the phone and OTP screens, so pressing back from the
            // ledger does not return to them.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

            activity.startActivity(mainIntent);
        } else {
            activity.descriptionText.setError("Invalid phone number or country code. country code should be in the form of (001,91,...).");
            activity.descriptionText.setVisibility(View.VISIBLE);
        }
    }
}

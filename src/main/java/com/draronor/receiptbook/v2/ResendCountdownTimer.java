/*
 * Countdown shown on the OTP screen before a code may be resent: each tick displays the remaining
 * whole seconds, and at the end the message hides and the resend button is enabled.
 */
package com.draronor.receiptbook.v2;

import android.os.CountDownTimer;
import android.view.View;

class ResendCountdownTimer extends CountDownTimer {
    final OTPVerificationActivity activity;

    ResendCountdownTimer(OTPVerificationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.descriptionText.setVisibility(View.VISIBLE);
        // Integer division drops the fraction, so 29500 ms shows as 29.
        activity.descriptionText.setText("Waiting "+(millisUntilFinished/1000)+" Seonds before resending the verification code!");
    }

    @Override
    public void onFinish() {
        activity.descriptionText.setVisibility(View.GONE);
        activity.resendButton.setEnabled(true);
    }
}

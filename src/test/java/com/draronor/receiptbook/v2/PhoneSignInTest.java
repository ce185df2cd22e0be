/*
 * Robolectric tests of phone sign-in: the number form's checks and hand-off, then the OTP screen's
 * verify and resend. Setup only resets the singletons, so no user is signed in when a test starts.
 * The OTP screen is built from an intent carrying the country code and number as the number form
 * sends them, and the tests read the activity's fields directly.
 */
package com.draronor.receiptbook.v2;

import static com.draronor.receiptbook.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.TestSupport;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static CharSequence submit(PhoneAuthActivity activity, String countryCode, String number, EditText field) {
        activity.countryCodeEditText.setText(countryCode);
        activity.phoneNumberEditText.setText(number);
        // Clearing the error first means the returned error comes from this click only; null means
        // the field passed.
        field.setError(null);
        activity.findViewById(R.id.submitButton).performClick();
        return field.getError();
    }

    @Test
    public void submitShowsEachFieldErrorAndAValidNumberOpensTheOtpScreen() {
        PhoneAuthActivity activity = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
        EditText number = activity.phoneNumberEditText;

        // Empty and five-digit numbers get the same error; ten characters with letters get a
        // different one.
        assertEquals("Enter a valid Mobile number", submit(activity, "91", "", number).toString());
        assertEquals("Enter a valid Mobile number", submit(activity, "91", "98765", number).toString());
        assertEquals("Invalid mobile number.", submit(activity, "91", "98765abcde", number).toString());
        // Country-code errors land on the country field, not the number field.
        assertEquals("Invaldi country code",
                submit(activity, "+9x", "9876543210", activity.countryCodeEditText).toString());
        // None of the rejected inputs started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertNull(submit(activity, "91", "9876543210", number));
        Intent otp = shadowOf(activity).getNextStartedActivity();
        assertEquals(OTPVerificationActivity.class.getName(), otp.getComponent().getClassName());
        // Country code and number travel as separate extras.
        assertEquals("91", otp.getStringExtra("countrycode"));
        assertEquals("9876543210", otp.getStringExtra("mobilenumber"));
    }

    private static OTPVerificationActivity otpScreen() {
        Intent intent = new Intent().putExtra("countrycode", "91").putExtra("mobilenumber", "9876543210");
        OTPVerificationActivity activity = Robolectric.buildActivity(OTPVerificationActivity.class, intent).setup().get();
        // Runs what the screen posts when it starts, such as its verification request.
        idle();
        return activity;
    }

    private static void verify(OTPVerificationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.otpNumberText)).setText(code);
        activity.findViewById(R.id.verifyButton).performClick();
        idle();
    }

    @Test
    public void rightCodeSignsInAndOpensTheLedger() {
        OTPVerificationActivity activity = otpScreen();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        verify(activity, "123456");

        Intent ledger = shadowOf(activity).getNextStartedActivity();
        assertEquals(LedgerBookActivity.class.getName(), ledger.getComponent().getClassName());
        // The ledger intent carries FLAG_ACTIVITY_CLEAR_TASK, and the user's uid is the country
        // code and number joined: "91" + "9876543210".
        assertTrue((ledger.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("919876543210", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void wrongCodeShowsTheError() {
        OTPVerificationActivity activity = otpScreen();

        // A code with letters leaves no user and no next screen; the error shows on the visible
        // description text.
        verify(activity, "12ab");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotNull(activity.descriptionText.getError());
        assertEquals(View.VISIBLE, activity.descriptionText.getVisibility());
    }

    @Test
    public void resendIsAllowedAfterTheCountdownAndAsksAgain() {
        OTPVerificationActivity activity = otpScreen();
        assertNotNull(activity.verificationId);
        assertFalse(activity.resendButton.isEnabled());

        // Moves the main-looper clock 31 seconds, past the countdown; resend becomes enabled and
        // the description hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(activity.resendButton.isEnabled());
        assertEquals(View.GONE, activity.descriptionText.getVisibility());

        // Cleared so the value asserted below can only come from the resend; the button disables
        // again while the new countdown runs.
        activity.verificationId = null;
        activity.resendButton.performClick();
        idle();
        assertFalse(activity.resendButton.isEnabled());
        assertEquals("+919876543210", activity.verificationId);
    }
}

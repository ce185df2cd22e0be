package com.draronor.receiptbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Forgets the singletons an earlier test left behind: database, stores, signed-in user. */
    public static void reset() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{ReceiptDatabase.class, FirebaseFirestore.class,
                FirebaseAuth.class, FirebaseDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ReceiptDatabase.bookId = null;
    }

    /** Signs in the user of this phone number, as the OTP screen does with a right code. */
    public static void signIn(String phone) {
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(phone, "123456"));
    }

    /** Runs what is posted to the main thread (task listeners, auth answers). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): a six-digit code signs in the
// user of the phone number the verification id was sent for; any other code is refused.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Null until a sign-in succeeds. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String code = credential.getSmsCode();
        if (credential.verificationId == null || code == null || !code.matches("[0-9]{6}")) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        // one phone number, one user: the verification id is the number
        currentUser = new FirebaseUser(credential.verificationId.replace("+", ""));
        return Tasks.forResult(new AuthResult() { });
    }
}

// Stand-in for Firebase Auth (sign-in service, not rebuilt here): no one is signed in, and every sign-in fails quietly.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** getCurrentUser */
    public FirebaseUser c() {
        return null;
    }

    public Task<Object> signInWithCredential(AuthCredential credential) {
        return new Task<>(null, new Exception("Firebase sign-in is not available"));
    }
}

// Stand-in for Firebase Auth's FirebaseUser (sign-in service, not rebuilt here): the stand-in never signs anyone in.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract Uri getPhotoUrl();
}

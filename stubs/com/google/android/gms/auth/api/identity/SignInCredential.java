// Stand-in for Google sign-in's SignInCredential (sign-in service, not rebuilt here): the stand-in never signs anyone in.
package com.google.android.gms.auth.api.identity;

public interface SignInCredential {
    String getGoogleIdToken();

    String getId();

    String getPassword();
}

// Stand-in for Google sign-in's BeginSignInResult (sign-in service, not rebuilt here): the stand-in never makes one.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public interface BeginSignInResult {
    PendingIntent getPendingIntent();
}

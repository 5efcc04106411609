// Stand-in for Google sign-in's Identity API (sign-in service, not rebuilt here): every sign-in fails quietly.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient() {
            public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
                // This task has already failed when it is returned, whereas Play services hands
                // back a task that completes later.
                return new Task<>(null, new ApiException("Google sign-in is not available"));
            }

            public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
                throw new ApiException("Google sign-in is not available");
            }
        };
    }
}

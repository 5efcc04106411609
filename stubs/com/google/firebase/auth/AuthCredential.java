// Stand-in for Firebase Auth's AuthCredential (sign-in service, not rebuilt here).
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}

// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, served by no registry): nobody is signed in.
package com.google.firebase.auth;

/** The sign-in client. There is no auth backend here; the app names it only as the owner of internal recaptcha calls. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

}

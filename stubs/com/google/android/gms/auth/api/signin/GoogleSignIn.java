/*
 * Stand-in for Google Sign-In (the sign-in service is not rebuilt here): the last signed-in account
 * is remembered in the app's preferences; nobody is signed in on a fresh install.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;

public class GoogleSignIn {
    static final String PREFS = "google_sign_in_stand_in";

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(new Account(name, "com.google"));
    }
}

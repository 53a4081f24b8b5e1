/*
 * Stand-in for Google Sign-In (the sign-in service is not rebuilt here): the last signed-in account
 * is remembered in the app's preferences; nobody is signed in on a fresh install.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    static final String PREFS = "google_sign_in_stand_in";

    /** The client whose sign-in intent opens the stand-in sign-in screen. */
    public static GoogleSignInClient getClient(android.app.Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(new Account(name, "com.google"));
    }

    /** The result of a sign-in screen: the account it named (extra "authAccount"), or cancelled (12501). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra("authAccount");
        if (name == null) return Tasks.forException(new ApiException(new Status(12501)));
        return Tasks.forResult(new GoogleSignInAccount(new Account(name, "com.google")));
    }
}

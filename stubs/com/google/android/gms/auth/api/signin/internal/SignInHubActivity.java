/*
 * Stand-in for Google Sign-In's screen (the sign-in service is not rebuilt here): it signs in the
 * one local account, remembers it as the last signed-in account, and returns its name.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String LOCAL_ACCOUNT = "local.user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("google_sign_in_stand_in", Context.MODE_PRIVATE).edit().putString("account", LOCAL_ACCOUNT).apply();
        setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, LOCAL_ACCOUNT));
        finish();
    }
}

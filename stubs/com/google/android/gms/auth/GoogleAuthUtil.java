/*
 * Stand-in for Google's OAuth token service (play-services-auth is not served here): the account
 * signed in through the Google Sign-In stand-in gets a local access token, which the local Drive
 * server (host.DriveServer) accepts. GoogleAccountCredential asks for and clears tokens here.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() { }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getAccount().name.equals(accountName)) throw new GoogleAuthException("BadUsername");
        return "local-token:" + accountName;
    }

    public static void clearToken(Context context, String token) { }
}

/* Stand-in for Google Sign-In's account (the sign-in service is not rebuilt here): one local account. */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * Display and given name, email and id all return the account name, unlike Google Sign-In's
 * profile values.
 */
public class GoogleSignInAccount {
    private final Account account;

    GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public String getDisplayName() { return account.name; }
    public String getGivenName() { return account.name; }
    public String getFamilyName() { return null; }
    public String getEmail() { return account.name; }
    public String getId() { return account.name; }
    public Uri getPhotoUrl() { return null; }
    public String getIdToken() { return null; }
    public Set<Scope> getGrantedScopes() { return Collections.emptySet(); }
}

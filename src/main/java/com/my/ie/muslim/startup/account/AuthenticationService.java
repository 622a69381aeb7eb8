/*
 * Supplies the account authenticator that the system account manager binds to. Every operation
 * returns null, so adding accounts, fetching tokens, checking credentials and querying features
 * all produce no result bundle here. Each service instance keeps one Authenticator: onCreate
 * builds it, and getAuthenticator builds it lazily if the field is still null when onBind asks.
 */
package com.my.ie.muslim.startup.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class AuthenticationService extends Service {
    /**
     * This is a non-static inner class, so each authenticator holds a reference to its enclosing
     * service instance.
     */
    class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // A null return hands back no result bundle, and the response object is never used
            // either; the remaining overrides behave the same way.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String accountType) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return null;
        }
    }

    private Authenticator authenticator;

    /**
     * This is a fallback only, because the system calls onCreate before onBind, which normally
     * fills the field first.
     */
    private Authenticator getAuthenticator() {
        if (authenticator == null)
            authenticator = new Authenticator(this);
        return authenticator;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getAuthenticator().getIBinder();
    }

    @Override
    public void onCreate() {
        // Built eagerly so that the first bind finds it ready; the service itself is passed as the
        // authenticator's context.
        authenticator = new Authenticator(this);
    }
}

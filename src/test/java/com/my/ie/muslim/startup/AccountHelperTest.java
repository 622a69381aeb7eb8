/*
 * Calls AccountHelper.addAccount twice with different tags. It checks that only one account of the
 * app's type exists, that it is syncable with automatic sync on, and that it has a periodic sync.
 */
package com.my.ie.muslim.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;

import com.my.ie.muslim.startup.account.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {
    @Test
    public void addAccountAddsItOnceWithSyncOn() {
        Application app = RuntimeEnvironment.getApplication();
        AccountHelper.Companion.addAccount(app, "BOOT");
        // The second call, with another tag, must not add a second account.
        AccountHelper.Companion.addAccount(app, "FCM");

        Account[] accounts = AccountManager.get(app).getAccountsByType("com.my.ie.muslim.authentication.account.type");
        assertEquals(1, accounts.length);
        String authority = "com.my.ie.muslim.authentication.account.provider";
        // 1 means the account is syncable for this authority.
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        // Periodic sync periods are in seconds, so 900 is 15 minutes.
        assertEquals(900, ContentResolver.getPeriodicSyncs(accounts[0], authority).get(0).period);
    }
}

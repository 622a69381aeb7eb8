/*
 * Hosts a sync adapter so that system account syncs can wake the app: the system binds the
 * service, gets the adapter's binder, and each sync run starts the startup manager with the source
 * "ACCOUNT". The adapter lives in one static field shared by all instances of the service. It is
 * created once, under a class lock, in onCreate, so onCreate must run before onBind reads it.
 */
package com.my.ie.muslim.startup.account;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import core.foundation.app.service.startup.StartupManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccountSyncService extends Service {
    private static AccountSyncAdapter syncAdapter;

    static {
        new Companion(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Reads the static adapter, which stays null until some instance's onCreate has run.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
		/*
		 * Create the sync adapter as a singleton.
		 */
		synchronized (AccountSyncService.class) {
			// Checking inside the lock keeps a second service instance from replacing the adapter
			// that earlier bindings already use.
			if (syncAdapter == null) {
				Context context = getApplicationContext();
                syncAdapter = new AccountSyncAdapter(context, true);
			}
		}
	}

    public static final class AccountSyncAdapter
            extends AbstractThreadedSyncAdapter {
        public AccountSyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle bundle, String authority,
                                  ContentProviderClient contentProviderClient, SyncResult syncResult) {
            // Performs no data sync itself; the sync run only serves as a trigger, and syncResult
            // is left untouched.
            StartupManager.INSTANCE.start(getContext(), "ACCOUNT");
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

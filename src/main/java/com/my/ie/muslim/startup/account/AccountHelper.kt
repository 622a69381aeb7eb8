/*
 * Adds one account of the app's own account type, only if none exists yet, and enables automatic
 * and periodic sync for it against the app's provider authority. The periodic interval is 15
 * minutes on Android N and later and 60 minutes on earlier versions.
 */
package com.my.ie.muslim.startup.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.notification.Logger
import com.my.ie.muslim.app.R

class AccountHelper {
    companion object {

        fun addAccount(context: Context, fromLabel: String) {
            Logger.getInstance().log("AccountHelper", "Try to add")
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager

            // The existence check keeps repeated calls from adding a second account.
            if (accountManager.getAccountsByType("com.my.ie.muslim.authentication.account.type").isEmpty()) {
                Logger.getInstance().log("AccountHelper", "Processing")
                try {
                    val account = Account(
                        context.getString(R.string.app_name),
                        "com.my.ie.muslim.authentication.account.type")

                    accountManager.addAccountExplicitly(
                        account,
                        "ACCOUNT_PASSWORD_PLACEHOLDER", null)

                    val extras = Bundle()

                    ContentResolver.setIsSyncable(account, "com.my.ie.muslim.authentication.account.provider", 1)
                    ContentResolver.setSyncAutomatically(account, "com.my.ie.muslim.authentication.account.provider", true)
                    // The interval is in seconds: 15 * 60 = 900 from API 24 on, otherwise 60 * 60
                    // = 3600.
                    ContentResolver.addPeriodicSync(account, "com.my.ie.muslim.authentication.account.provider", extras, (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 15 else 60) * 60L
                    )
                    Logger.getInstance().log("AccountHelper", "Done successfully")
                } catch (e: Exception) {
                    // Any failure is printed and swallowed, so the caller cannot tell whether the
                    // account was added; only the missing "Done successfully" log shows it.
                    e.printStackTrace()
                }
            }
        }
    }
}

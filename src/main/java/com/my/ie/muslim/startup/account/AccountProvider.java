package com.my.ie.muslim.startup.account;

import com.activeandroid.content.ContentProvider;

// Empty content provider for the app's account.
public class AccountProvider extends ContentProvider {
}

/*
 * Subclasses log through log(), tagged with their simple class name unless getDefaultTag is
 * overridden, and read mGeneralStorage once onCreate has run.
 */
package com.my.ie.common.base;

import android.os.Bundle;

import app.notification.Logger;
import app.prayer.settings.SettingsPreferences;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: logs under getDefaultTag() and holds the settings store.
 */
public abstract class BaseActivity extends SupportActivity {
    protected SettingsPreferences mGeneralStorage;

    protected String getDefaultTag() {
        return getClass().getSimpleName();
    }

    protected void log(String message) {
        Logger.Companion.getInstance().log(getDefaultTag(), message, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so before this line, such as in field initializers,
        // mGeneralStorage is still null.
        mGeneralStorage = BaseApplication.getThemeManager();
    }
}

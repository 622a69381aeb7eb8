/*
 * Runs in place of MuslimApplication under Robolectric and resets process-wide state before the
 * real onCreate runs.
 */
package com.my.ie.muslim.app;

import java.lang.reflect.Field;

import com.facebook.FacebookSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric runs MuslimApplication through this class (its "Test" name) and builds a new
 * application for every test in one JVM: the default EventBus that the previous application
 * installed is cleared first, as a new process would have it. The Facebook SDK's background work
 * (its calls to Facebook's servers) is not run.
 */
public class TestMuslimApplication extends MuslimApplication {
    @Override
    public void onCreate() {
        try {
            // EventBus keeps its default bus in a private static field, so it is reset by
            // reflection. With the field null, the next getDefault builds a new bus.
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field is missing or cannot be set, the reset has not happened, so setup fails
            // rather than going on with the old bus.
            throw new IllegalStateException(e);
        }
        // The executor drops every task, and it is set before super.onCreate so the SDK's start-up
        // work never runs.
        FacebookSdk.setExecutor(command -> { });
        super.onCreate();
    }
}

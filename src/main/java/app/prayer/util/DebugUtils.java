/*
 * Both switches read the system property "muslim.debug" on every call; only "true", in any letter
 * case, turns them on.
 */
package app.prayer.util;

/**
 * Build switches: debug logging and EventBus's strict checking, on in debuggable runs.
 */
public class DebugUtils {
    public static boolean isDebug() {
        return Boolean.parseBoolean(System.getProperty("muslim.debug", "false"));
    }

    public static boolean isStrictMode() {
        return isDebug();
    }
}

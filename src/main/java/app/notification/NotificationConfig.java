package app.notification;

/**
 * Process-wide switches read by the app's network and log code.
 */
public class NotificationConfig {
    /** Set from DebugUtils.isDebug() when the application starts. */
    public static boolean debug = false;

    /**
     * Base URL of the app's server, ending in "/". The system property "muslim.baseUrl" points it
     * at another server, such as the local one in stubs/.
     */
    public static String baseUrl = System.getProperty("muslim.baseUrl", "http://127.0.0.1:8089/api/");
}

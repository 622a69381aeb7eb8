package dev.network.http.request;

/**
 * Switches of the request classes in this package.
 */
public final class RequestConfig {
    /** Logs each response body; set from the app's debug flag when the application starts. */
    public static boolean debug = false;
}

/*
 * Holds a single static switch that any code can read or change; the private constructor keeps the
 * class from being instantiated.
 */
package core.feature.app.shared.config;

/**
 * Tajweed colouring: true colours verses by the server's annotations and rule colours, false by
 * the app's own TajweedHighlighter.
 */
public final class TajweedConfig {
    public static boolean isTajweedEnabled = true;

    private TajweedConfig() {
    }
}

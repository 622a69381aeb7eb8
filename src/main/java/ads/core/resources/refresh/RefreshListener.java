/*
 * Callback that a screen implements to reload its content when asked.
 */
package ads.core.resources.refresh;

/**
 * A screen that reloads its content on request.
 */
public interface RefreshListener {
    void onRefresh();
}

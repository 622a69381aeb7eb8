/*
 * Lets ReloadHelper query and drive a list screen without knowing its type.
 */
package core.feature.app.ui.main.base.reload;

/**
 * A list screen that ReloadHelper offers to reload after a failed request.
 */
public interface ReloadListener {
    /** True when there is nothing to show, so a failure shows the reload view. */
    boolean isEmpty();

    /**
     * Called on every failed request, before the empty check.
     */
    void hideProgress();

    /** Loads the list again. */
    void onRefresh();
}

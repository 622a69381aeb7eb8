/*
 * Implemented by a screen so its player panel can step between titles.
 */
package core.framework.android.module.muslim.player;

/** The player panel's previous and next buttons: the title before or after the one shown. */
public interface PlayerControls {
    void playNext();

    void playPrevious();
}

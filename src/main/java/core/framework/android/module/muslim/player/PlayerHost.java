package core.framework.android.module.muslim.player;

/**
 * The screen that holds a player panel: the panel's verse seek bar and its toggle reach the audio
 * through it.
 */
public interface PlayerHost {
    /** The content's alpha while the seek bar is dragged (1: opaque). */
    void setPlayerAlpha(float alpha);

    /** The seek bar was let go at this verse (0-based): play from there. */
    void setPlayerPosition(int position);

    /** The seek bar is being dragged over this verse (0-based). */
    void setPlayerProgress(int progress);

    /** Shows the player panel, or hides it when shown. */
    void onToggleRequested();
}

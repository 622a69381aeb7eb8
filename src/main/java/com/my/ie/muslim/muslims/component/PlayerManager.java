/*
 * Keeps one MediaPlayer for verse audio behind a lazily built shared instance. play always
 * releases the old player first, then prepares the new one asynchronously. The prepared and paused
 * flags let pause and resume calls made during preparation take effect once it ends. getVerse
 * reports the loaded verse, and release returns every field to the empty state.
 */
package com.my.ie.muslim.muslims.component;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The reader's one MediaPlayer: the audio of one verse at a time, started once it is prepared
 * unless paused meanwhile.
 */
public final class PlayerManager {
    private static PlayerManager instance;

    private MediaPlayer player;
    private boolean prepared;
    private boolean paused;
    /** The verse (0-based) whose audio is loaded; -1 for none. */
    private int verse = -1;

    public static synchronized PlayerManager instance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /** Plays url as the verse at index; listener runs when it has played to its end. */
    public void play(String url, int index, MediaPlayer.OnCompletionListener listener) {
        // Releasing first keeps at most one player alive, and it also clears an earlier pause.
        release();
        player = new MediaPlayer();
        verse = index;
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            // A bad data source leaves nothing loaded: release sets verse back to -1, and the
            // listener never runs.
            release();
            return;
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // A pause requested during preparation is honoured here; a later resume starts
            // playback instead.
            if (!paused) {
                mp.start();
            }
        });
        player.setOnCompletionListener(listener);
        player.prepareAsync();
    }

    /** A verse is loaded and not paused (it may still be preparing). */
    public boolean isPlaying() {
        return player != null && !paused;
    }

    public int getVerse() {
        return verse;
    }

    public void pause() {
        if (player != null) {
            paused = true;
            // Before preparation ends, MediaPlayer.pause is an illegal state call, so only the
            // flag changes.
            if (prepared) {
                player.pause();
            }
        }
    }

    /** Goes on with the loaded verse; false when none is loaded. */
    public boolean resume() {
        if (player == null) {
            return false;
        }
        paused = false;
        // When still preparing, clearing paused is enough, because the prepared listener then
        // starts playback.
        if (prepared) {
            player.start();
        }
        return true;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
        verse = -1;
    }

    /** Releases the player and forgets this instance. */
    public void clear() {
        release();
        // The next instance() call builds a new manager.
        instance = null;
    }
}

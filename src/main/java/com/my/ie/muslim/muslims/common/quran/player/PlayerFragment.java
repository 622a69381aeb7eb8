package com.my.ie.muslim.muslims.common.quran.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.ie.common.base.BaseFragment;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.muslims.common.quran.IQuranTitle;
import com.my.ie.muslim.muslims.common.quran.QuranDetailFragment;
import com.my.ie.muslim.muslims.component.PlayerManager;

import core.framework.android.module.muslim.player.PlayerControls;
import core.framework.android.module.muslim.player.PlayerHost;

/**
 * The player panel of the reader: play/pause, the previous and next title, and a seek bar over
 * the title's verses that follows the verse playing.
 */
public class PlayerFragment extends BaseFragment {
    private static final String TITLE = "title";

    private SeekBar seekBar;
    private TextView positionView;
    private ImageView playButton;
    private boolean dragging;
    private final Runnable tick = this::refresh;

    public static PlayerFragment create(IQuranTitle title) {
        Bundle args = new Bundle();
        args.putSerializable(TITLE, title);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return "PlayerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.layout_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        QuranDetailFragment reader = (QuranDetailFragment) requireParentFragment();
        PlayerHost host = reader;
        PlayerControls controls = reader;
        seekBar = view.findViewById(R.id.player_seek);
        positionView = view.findViewById(R.id.player_position);
        playButton = view.findViewById(R.id.btn_play);
        seekBar.setMax(((IQuranTitle) requireArguments().getSerializable(TITLE)).getVerseLineCount() - 1);
        playButton.setOnClickListener(v -> {
            if (reader.getPlaying()) {
                reader.pausePlayback();
            } else {
                reader.resumePlayback();
            }
            refresh();
        });
        view.findViewById(R.id.btn_previous).setOnClickListener(v -> controls.playPrevious());
        view.findViewById(R.id.btn_next).setOnClickListener(v -> controls.playNext());
        // Dragging dims the verses and scrolls them along; letting go moves to the verse.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showPosition();
                if (fromUser) {
                    host.setPlayerProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                host.setPlayerAlpha(0.5f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                host.setPlayerAlpha(1f);
                host.setPlayerPosition(bar.getProgress());
            }
        });
        super.onViewCreated(view, bundle);
        refresh();
    }

    /** Follows the verse playing, once a second. */
    private void refresh() {
        int verse = PlayerManager.instance().getVerse();
        if (verse >= 0 && !dragging) {
            seekBar.setProgress(verse);
        }
        showPosition();
        playButton.setImageResource(PlayerManager.instance().isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        seekBar.removeCallbacks(tick);
        seekBar.postDelayed(tick, 1000);
    }

    private void showPosition() {
        positionView.setText((seekBar.getProgress() + 1) + "/" + (seekBar.getMax() + 1));
    }

    @Override
    public void onDestroyView() {
        seekBar.removeCallbacks(tick);
        super.onDestroyView();
    }

    public int getPosition() {
        return seekBar == null ? 0 : seekBar.getProgress();
    }
}

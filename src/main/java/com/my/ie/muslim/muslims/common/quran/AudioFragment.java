package com.my.ie.muslim.muslims.common.quran;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.events.item.FavouriteEvent;
import app.events.item.NoteChangeEvent;
import app.events.item.TickChangeEvent;
import c.foundation.android.core.image.ImageLoader;

import com.activeandroid.query.Select;
import com.my.ie.common.base.BaseFragment;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.muslims.common.quran.tajweed.TajweedHighlighter;
import com.my.ie.muslim.muslims.component.PlayerManager;
import com.my.ie.muslim.muslims.quran.api.QuranApi;
import com.my.ie.muslim.muslims.quran.entity.QuranItem;

import core.framework.android.module.muslim.player.PlayerHost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One title's verses from the server (Arabic, romaji and translation) and their audio. Verses
 * play one after another; after the last one a title that is not the last of the list goes on to
 * the next title. The verse moved to is stored as the last read one. A long-pressed verse can be
 * favourited, noted or ticked as read; the stored reader theme is the list's background.
 */
public class AudioFragment extends BaseFragment {
    private static final String TITLE = "title";
    private static final String VERSE = "verse";
    private static final String FLAG = "flag";
    private static final String FROM = "from";
    private static final String NEXT = "isNext";
    /** The flag of the last title in the list. */
    private static final int LAST = 2;

    private final List<QuranItem> items = new ArrayList<>();
    private IQuranTitle title;
    private QuranAnnotationParser parser;
    private QuranFont font;
    private boolean annotationEnabled;
    private int currentVerse;
    private RecyclerView list;
    private RecyclerView.Adapter<QuranItemViewHolder> adapter;
    /** Holds the theme picture while it loads; the list shows it as its background. */
    private ImageView theme;

    /** verse is 1-based (0: the first); flag 1 marks the first title, 2 the last. */
    public static AudioFragment create(IQuranTitle title, int verse, int flag, String from, boolean isNext) {
        Bundle args = new Bundle();
        args.putSerializable(TITLE, title);
        args.putInt(VERSE, verse);
        args.putInt(FLAG, flag);
        args.putString(FROM, from);
        args.putBoolean(NEXT, isNext);
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return "AudioFragment";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        title = (IQuranTitle) requireArguments().getSerializable(TITLE);
        currentVerse = Math.max(requireArguments().getInt(VERSE) - 1, 0);
        annotationEnabled = mGeneralStorage.isAnnotation();
        parser = new QuranAnnotationParser(requireContext());
        font = new QuranFont(requireContext());
        logLifecycle(title.getTitle() + " from " + requireArguments().getString(FROM));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        EventBus.getDefault().register(this);
        list = new RecyclerView(inflater.getContext());
        theme = new ImageView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<QuranItemViewHolder>() {
            @NonNull
            @Override
            public QuranItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quran_verse, parent, false);
                QuranItemViewHolder holder = new QuranItemViewHolder(row, this);
                // A tapped verse becomes the current one and toggles the player panel.
                row.setOnClickListener(v -> {
                    seekTo(holder.getAdapterPosition());
                    ((PlayerHost) getParentFragment()).onToggleRequested();
                });
                row.setOnLongClickListener(v -> {
                    editVerse(holder.getAdapterPosition());
                    return true;
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull QuranItemViewHolder holder, int position) {
                QuranItem item = items.get(position);
                CharSequence arabic = annotationEnabled ? parser.buildSpanned(item) : new TajweedHighlighter().highlight(item.arabicText);
                holder.arabicText.setText(font.applyFont(new SpannableString(arabic)));
                holder.romajiText.setText(item.romajiText);
                holder.translationText.setText(item.translateText);
                holder.itemView.setSelected(position == currentVerse);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        // While nothing plays, the verse scrolled to is the current one.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                if (state == RecyclerView.SCROLL_STATE_IDLE && first >= 0 && !isPlaying()) {
                    setCurrent(first);
                }
            }
        });
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onThemeChanged(new QuranThemeChangedEvent(mGeneralStorage.getQuranThemeUrl()));
        new QuranApi().loadPairs(mGeneralStorage.getLanguageCode(), title.getStartLineIndex(), title.getVerseLineCount(), loaded -> {
            if (loaded == null || getView() == null) {
                return;
            }
            items.addAll(loaded);
            setCurrent(Math.min(currentVerse, items.size() - 1));
            scrollToVerse(currentVerse);
            if (requireArguments().getBoolean(NEXT)) {
                play();
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** Shows the theme's picture behind the verses ("" for none). */
    @Subscribe
    public void onThemeChanged(QuranThemeChangedEvent event) {
        ImageLoader.getInstance().load(event.getThemeUrl(), theme, new ImageLoader.LoadListener() {
            @Override
            public void onLoadingStarted(String url) {
            }

            @Override
            public void onLoadingComplete(String url, Bitmap bitmap) {
                list.setBackground(bitmap == null ? null : new BitmapDrawable(list.getResources(), bitmap));
            }

            @Override
            public void onLoadingFailed(String url) {
            }
        });
    }

    /** Offers favourite, note and read tick for the verse at index, kept in the verse's stored row. */
    private void editVerse(int index) {
        QuranItem shown = items.get(index);
        List<QuranItem> stored = new Select().from(QuranItem.class).where("chapter = ? AND verse = ?", shown.chapter, shown.verse).execute();
        QuranItem item = stored.isEmpty() ? shown : stored.get(0);
        String[] actions = {getString(item.favourite ? R.string.unfavourite : R.string.favourite), getString(R.string.note),
                getString(item.tick ? R.string.unread : R.string.read)};
        new AlertDialog.Builder(requireContext()).setItems(actions, (dialog, which) -> {
            if (which == 0) {
                item.favourite = !item.favourite;
                item.save();
                EventBus.getDefault().post(new FavouriteEvent(item));
            } else if (which == 2) {
                item.tick = !item.tick;
                item.save();
                EventBus.getDefault().post(new TickChangeEvent(item));
            } else {
                EditText text = new EditText(requireContext());
                text.setText(item.note);
                new AlertDialog.Builder(requireContext()).setView(text).setPositiveButton(R.string.ok, (d, w) -> {
                    item.note = text.getText().toString();
                    item.save();
                    EventBus.getDefault().post(new NoteChangeEvent(item));
                }).show();
            }
        }).show();
    }

    public int getCurrentVerse() {
        return currentVerse;
    }

    public boolean isPlaying() {
        return PlayerManager.instance().isPlaying();
    }

    /** Plays from the current verse on. */
    public void play() {
        playVerse(currentVerse);
    }

    private void playVerse(int index) {
        if (index >= items.size()) {
            return;
        }
        setCurrent(index);
        scrollToVerse(index);
        PlayerManager.instance().play(items.get(index).mp3Url, index, player -> {
            if (index + 1 < items.size()) {
                playVerse(index + 1);
            } else {
                stop();
                if (requireArguments().getInt(FLAG) != LAST && getParentFragment() instanceof QuranDetailFragment) {
                    ((QuranDetailFragment) getParentFragment()).playNextVerse();
                }
            }
        });
    }

    public void pause() {
        PlayerManager.instance().pause();
    }

    /** Goes on where pause stopped, or plays the current verse when none is loaded. */
    public void resume() {
        if (!PlayerManager.instance().resume()) {
            play();
        }
    }

    public void stop() {
        PlayerManager.instance().release();
    }

    /** Moves to the verse at index (0-based); while playing, it plays from there. */
    public void seekTo(int index) {
        if (isPlaying()) {
            playVerse(index);
        } else {
            setCurrent(index);
            scrollToVerse(index);
        }
    }

    public void scrollToVerse(int index) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(index, 0);
    }

    public void setAnnotationEnabled(boolean enabled) {
        annotationEnabled = enabled;
        adapter.notifyDataSetChanged();
    }

    public void setAlpha(float alpha) {
        list.setAlpha(alpha);
    }

    public void setPosition(int position) {
        seekTo(position);
    }

    public void setProgress(int progress) {
        scrollToVerse(progress);
    }

    private void setCurrent(int index) {
        currentVerse = index;
        adapter.notifyDataSetChanged();
        mGeneralStorage.setLastReadQuran(title.getTitle());
        mGeneralStorage.setLastReadVerse(index);
        mGeneralStorage.setLastReadVerseOf(title.getChapter(), index);
    }
}

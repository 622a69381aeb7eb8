/*
 * Shows a dialog with two wheels and reports the pick through OnVersePickedListener when OK is
 * pressed. One wheel lists every chapter title numbered from 1, and the other lists the verse
 * numbers of the chosen chapter. The title list given to the constructor is shared by the initial
 * setup and the chapter listener, which rebuilds the verse wheel from the selected chapter's verse
 * count.
 */
package com.my.ie.muslim.muslims.common.quran;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ads.core.resources.LayoutIds;
import ads.core.resources.StringIds;
import ads.core.resources.ViewIds;

import com.my.ie.muslim.muslims.view.wheel.WheelSelectedListener;
import com.my.ie.muslim.muslims.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuranPicker {
    private final Context context;
    private final List<IQuranTitle> titles;

    public QuranPicker(Context context, List<? extends IQuranTitle> list) {
        this.context = context;
        // The list reference is kept through an unchecked cast, so later changes to the caller's
        // list show up in the picker.
        this.titles = (List<IQuranTitle>) list;
    }

    public final List<IQuranTitle> getTitles() {
        return this.titles;
    }

    /**
     * chapterIndex is zero-based and must be a valid index into titles. verseIndex is a zero-based
     * wheel position, so verse n is preselected by passing n - 1.
     */
    public final void showPicker(final OnVersePickedListener onVersePickedListener, int chapterIndex, int verseIndex) {
        final View view = LayoutInflater.from(this.context).inflate(LayoutIds.layout_quran_picker, null, false);
        final WheelView chapterWheel = view.findViewById(ViewIds.picker_chapter);
        final WheelView verseWheel = view.findViewById(ViewIds.picker_verse);
        final ArrayList<String> chapterLabels = new ArrayList<String>();
        Iterator<IQuranTitle> iterator = this.titles.iterator();
        int number = 0;
        while (iterator.hasNext()) {
            IQuranTitle title = iterator.next();
            number++;
            // Labels count from 1, so the first title becomes "1." followed by its title text.
            chapterLabels.add(String.valueOf(number) + "." + title.getTitle());
        }
        // A verse count of 7 gives the entries "1" to "7"; a count of zero leaves the verse wheel
        // empty.
        int verseCount = this.titles.get(chapterIndex).getVerseLineCount();
        String[] verseNumbers = new String[verseCount];
        for (int i = 0; i < verseCount; ++i) {
            verseNumbers[i] = String.valueOf(i + 1);
        }
        List<String> verseEntries = kotlin.collections.ArraysKt.toList(verseNumbers);
        chapterWheel.setEntries(chapterLabels);
        chapterWheel.setCurrentIndex(chapterIndex, false);
        verseWheel.setEntries(verseEntries);
        verseWheel.setCurrentIndex(verseIndex, true);
        // Rebuilds the verse numbers whenever another chapter is selected.
        chapterWheel.setOnWheelSelectedListener(new WheelSelectedListener(){

            @Override
            public final void onWheelSelected(WheelView selectedWheel, int selectedIndex) {
                // selectedIndex is the zero-based chapter position. The verse wheel then resets to
                // its first entry, verse 1, so a position left over from a longer chapter is not
                // kept.
                int count = QuranPicker.this.getTitles().get(selectedIndex).getVerseLineCount();
                String[] numbers = new String[count];
                for (int i = 0; i < count; ++i) {
                    numbers[i] = String.valueOf(i + 1);
                }
                verseWheel.setEntries(kotlin.collections.ArraysKt.toList(numbers));
                verseWheel.setCurrentIndex(0, true);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(view);
        builder.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener(){

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                int currentIndex = chapterWheel.getCurrentIndex();
                // The chapter is reported zero-based and the verse one-based: picking label "2."
                // and verse entry "5" reports (1, 5).
                onVersePickedListener.onVersePicked(currentIndex, verseWheel.getCurrentIndex() + 1);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public static interface OnVersePickedListener {
        public void onVersePicked(int chapter, int verse);
    }

}

/*
 * Holds the three text views of one Quran item row, found by id in the constructor, and turns a
 * selection change into a full refresh of the owning adapter when one was given. With a null
 * adapter it falls back to the base class handling.
 */
package com.my.ie.muslim.muslims.common.quran;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.core.resources.ViewIds;

public class QuranItemViewHolder
extends BaseQuranItemViewHolder {
    private RecyclerView.Adapter<?> adapter;
    public TextView arabicText;
    public TextView romajiText;
    public TextView translationText;

    public QuranItemViewHolder(View view, RecyclerView.Adapter<?> adapter) {
        super(view);
        this.adapter = adapter;
        this.arabicText = view.findViewById(ViewIds.base_quran_item_arabic_tv);
        this.romajiText = view.findViewById(ViewIds.base_quran_item_romaji_tv);
        this.translationText = view.findViewById(ViewIds.base_quran_item_translation_tv);
    }

    @Override
    protected void onSelectionChanged(boolean selected, String text) {
        // With an adapter, every row is rebound rather than only this one, and the base handling
        // is skipped.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        super.onSelectionChanged(selected, text);
    }
}

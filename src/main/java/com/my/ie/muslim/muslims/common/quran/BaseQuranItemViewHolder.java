package com.my.ie.muslim.muslims.common.quran;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a verse list; a selected row shows as selected.
 */
public class BaseQuranItemViewHolder extends RecyclerView.ViewHolder {

    public BaseQuranItemViewHolder(View view) {
        super(view);
    }

    /** The row was selected or unselected; text is the selected verse text. */
    protected void onSelectionChanged(boolean selected, String text) {
        itemView.setSelected(selected);
    }
}

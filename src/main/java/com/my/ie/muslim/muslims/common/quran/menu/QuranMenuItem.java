/*
 * Wraps one Quran title with its position index and a mutable checked flag, as a list entry whose
 * item type is always 1.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.my.ie.muslim.muslims.common.quran.IQuranTitle;

public final class QuranMenuItem
implements MultiItemEntity {
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;
    private IQuranTitle title;
    private int index;

    public QuranMenuItem(IQuranTitle title, int index) {
        this.title = title;
        this.index = index;
    }

    public final IQuranTitle getTitle() {
        return this.title;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public int getItemType() {
        // Fixed at 1, the type that sets these rows apart from QuranMenuHeader's 0.
        return 1;
    }
}

package com.my.ie.muslim.muslims.common.quran.menu;

import c.b.a.a.a.f.c_2;

import com.my.ie.muslim.muslims.common.quran.IQuranTitle;

/**
 * Menu row tied to one title and its position. checked is mutable and starts false.
 */
public final class QuranMenuItem
implements c_2 {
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

    /**
     * Always returns 1, while QuranMenuHeader returns 0 for the same method.
     */
    @Override
    public int o() {
        return 1;
    }
}

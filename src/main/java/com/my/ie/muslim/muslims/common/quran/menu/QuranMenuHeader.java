package com.my.ie.muslim.muslims.common.quran.menu;

import c.b.a.a.a.f.a_2;
import c.b.a.a.a.f.c_2;

/**
 * Group header whose group index and child count are fixed at construction.
 */
public final class QuranMenuHeader
extends a_2<QuranMenuItem>
implements c_2 {
    private final int groupIndex;
    private final int childCount;

    public QuranMenuHeader(int groupIndex, int childCount) {
        this.groupIndex = groupIndex;
        this.childCount = childCount;
    }

    @Override
    public int c() {
        return 0;
    }

    public final int getChildCount() {
        return this.childCount;
    }

    public final int getGroupIndex() {
        return this.groupIndex;
    }

    /**
     * Delegates to c(), so it always returns 0, unlike QuranMenuItem's 1.
     */
    @Override
    public int o() {
        return this.c();
    }
}

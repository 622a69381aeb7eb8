package com.my.ie.muslim.muslims.common.quran.menu;

import c.b.a.a.a.f.a_2;
import c.b.a.a.a.f.c_2;

/**
 * Group header whose title and icon are fixed at construction.
 */
public final class QuranMenuHeader
extends a_2<QuranMenuItem>
implements c_2 {
    private final int titleRes;
    private final int iconRes;

    public QuranMenuHeader(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @Override
    public int c() {
        return 0;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    /**
     * Delegates to c(), so it always returns 0, unlike QuranMenuItem's 1.
     */
    @Override
    public int o() {
        return this.c();
    }
}

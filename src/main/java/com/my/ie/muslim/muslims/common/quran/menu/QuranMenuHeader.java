package com.my.ie.muslim.muslims.common.quran.menu;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group header whose title and icon are fixed at construction.
 */
public final class QuranMenuHeader
extends AbstractExpandableItem<QuranMenuItem>
implements MultiItemEntity {
    private final int titleRes;
    private final int iconRes;

    public QuranMenuHeader(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    /**
     * Delegates to getLevel(), so it always returns 0, unlike QuranMenuItem's 1.
     */
    @Override
    public int getItemType() {
        return this.getLevel();
    }
}

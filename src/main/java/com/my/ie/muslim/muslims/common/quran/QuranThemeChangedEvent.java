package com.my.ie.muslim.muslims.common.quran;

/**
 * Posted when a reader theme is picked; themeUrl is the stored theme's picture ("" for none).
 */
public class QuranThemeChangedEvent {
    private final String themeUrl;

    public QuranThemeChangedEvent(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public String getThemeUrl() {
        return themeUrl;
    }
}

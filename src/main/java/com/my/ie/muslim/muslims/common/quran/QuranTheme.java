package com.my.ie.muslim.muslims.common.quran;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import app.prayer.util.JsonUtil;

import org.json.JSONObject;

/**
 * A reader background: the picture behind the verses (themeUrl, "" for none) and its preview.
 */
@Table(name = "QuranTheme")
public class QuranTheme extends Model {
    @Column(name = "themeUrl")
    private String themeUrl;
    @Column(name = "imageUrl")
    private String imageUrl;

    public QuranTheme() {
    }

    public QuranTheme(String themeUrl, String imageUrl) {
        this.themeUrl = themeUrl;
        this.imageUrl = imageUrl;
    }

    /** One element of the server's theme list. */
    public QuranTheme(JSONObject json) {
        this(JsonUtil.reader.optString(json, "themeUrl"), JsonUtil.reader.optString(json, "imageUrl"));
    }

    public String getThemeUrl() {
        return themeUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

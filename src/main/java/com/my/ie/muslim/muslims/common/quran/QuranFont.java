package com.my.ie.muslim.muslims.common.quran;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * The Arabic font of the Quran text (assets/fonts/NotoNaskhArabic-Regular.ttf).
 */
public class QuranFont {
    private final Typeface typeface;

    public QuranFont(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NotoNaskhArabic-Regular.ttf");
    }

    /** Sets the font over the whole text and returns it. */
    public Spannable applyFont(Spannable text) {
        text.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}

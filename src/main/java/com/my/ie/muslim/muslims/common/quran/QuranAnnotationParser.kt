/*
 * Turns a verse's Arabic text into a Spanned with tajweed colours. When TajweedConfig enables it
 * and the item has annotations, each annotated range is wrapped in an HTML font tag coloured by
 * its rule. The result is parsed with Html.fromHtml and cached per QuranItem. Rule colours live in
 * the "annotation" SharedPreferences file and are loaded into annotations. saveColor writes a
 * colour, reloads that map and empties the cache. When tajweed is disabled, the text goes to
 * TajweedHighlighter instead.
 */
package com.my.ie.muslim.muslims.common.quran

import android.content.Context
import android.content.SharedPreferences
import android.text.Html
import android.text.Spanned
import android.util.Log
import com.my.ie.muslim.muslims.common.quran.tajweed.TajweedHighlighter
import com.my.ie.muslim.muslims.quran.entity.QuranItem
import core.feature.app.shared.config.TajweedConfig

class QuranAnnotationParser(context: Context) {
    private val prefs: SharedPreferences
    private var annotations: Map<String, *>
    /**
     * Only the annotated tajweed path fills this cache.
     */
    private val spannedCache = HashMap<QuranItem, Spanned>()
    private val tag = "QuranAnotationParser"
    /**
     * This shares the "annotation" file with the colours, so its key also appears in the
     * annotations map. It reads 0 until it is first set.
     */
    var lastModified: Long
        get() = prefs.getLong("lastmodifiedrules", 0)
        set(lastModified) = prefs.edit().putLong("lastmodifiedrules", lastModified).apply()

    init {
        prefs = context.getSharedPreferences("annotation", Context.MODE_PRIVATE)
        // Read at construction, and again when saveColor changes a colour.
        annotations = prefs.all
        val it: Iterator<String> = annotations.keys.iterator()
        while (it.hasNext()) {
            val key = it.next()
            Log.d(tag, key + ", " + annotations[key])
        }
    }

    fun buildSpanned(quran: QuranItem): Spanned {
        if (TajweedConfig.isTajweedEnabled) {
            val spannedCached = spannedCache[quran]
            if (spannedCached != null) {
                return spannedCached
            }
            val arabicText = quran.arabicText
            val parts = ArrayList<String>()
            // Starting at the text length makes the first plain segment run to the end of the
            // text.
            var startIndex = arabicText.length
            var endIndex: Int
            val annotations = quran.annotations
            if (annotations != null) {
                // Annotations are walked from the end, so the parts are collected in reverse order
                var i = annotations.size
                while (--i >= 0) {
                    val annotation = annotations[i]
                    // An out-of-range annotation throws before either part is added and is
                    // dropped, leaving startIndex unchanged.
                    try {
                        endIndex = startIndex
                        val plain = arabicText.substring(annotation.end, endIndex)
                        val coloured = getFontTag(annotation.rule) + arabicText.substring(
                            annotation.start,
                            annotation.end
                        ) + "</font>"
                        parts.add(plain)
                        parts.add(coloured)
                        startIndex = annotation.start
                    } catch (ex: java.lang.Exception) {
                    }
                }
                // This keeps any text before the first annotation.
                if (startIndex > 0) {
                    parts.add(arabicText.substring(0, startIndex))
                }
                val sb = StringBuilder()
                i = parts.size
                while (--i >= 0) {
                    sb.append(parts[i])
                }
                sb.append("  .")
                Log.d(tag, sb.toString())
                val spanned: Spanned = Html.fromHtml(sb.toString())
                spannedCache[quran] = spanned
                return spanned
            } else {
                // Without annotations the text is parsed as HTML and is not cached.
                return Html.fromHtml(quran.arabicText)
            }
        } else {
            // A new highlighter is used on every call, and nothing is cached on this path.
            return TajweedHighlighter().highlight(quran.arabicText + "  .")
        }
    }

    fun getFontTag(rule: String): String {
        // A rule with no stored colour gets a bare font tag. The span then keeps the default
        // colour and still matches the closing </font>.
        val color = annotations[rule] ?: return "<font>"
        return "<font color=\"$color\">"
    }

    fun saveColor(rule: String, color: String) {
        // A value like "255,0,128" is stored as "#ff0080". Non-numeric input or fewer than three
        // parts throws, and then nothing is stored.
        val parts = color.split(",")
        try {
            val format = String.format(
                "#%02x%02x%02x",
                parts[0].toInt(),
                parts[1].toInt(),
                parts[2].toInt()
            )
            prefs.edit().putString(rule, format).apply()
            // The new colour is used from now on, also by texts built before.
            annotations = prefs.all
            spannedCache.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.my.ie.common.remote

import android.content.Context
import android.content.SharedPreferences
import com.my.ie.muslim.app.R
import org.xmlpull.v1.XmlPullParser

/**
 * The remote settings: the values stored in the SharedPreferences file "remote_config", else the
 * defaults of res/xml/remote_config_defaults.xml, else "".
 */
class RemoteConfig private constructor(context: Context) {

    private val overrides: SharedPreferences =
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    private val defaults = HashMap<String, String>().apply {
        val parser = context.resources.getXml(R.xml.remote_config_defaults)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { put(it, parser.text.trim()) }
                }
            }
        }
        parser.close()
    }

    fun getString(key: String): String = overrides.getString(key, null) ?: defaults[key] ?: ""

    fun getInt(key: String): Int = getString(key).trim().toIntOrNull() ?: 0

    fun getBoolean(key: String): Boolean = getString(key).trim().equals("true", ignoreCase = true)

    companion object {
        private var instance: RemoteConfig? = null

        /**
         * A call with a context (the app's start) builds the instance; calls without one return it.
         */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun getInstance(context: Context? = null): RemoteConfig =
            (context?.let { RemoteConfig(it.applicationContext) }
                ?: checkNotNull(instance) { "RemoteConfig.getInstance(context) was not called" })
                .also { instance = it }
    }
}

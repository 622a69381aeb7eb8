/*
 * Resolves settings by key, preferring stored server values over the XML defaults, and converts
 * them to int or boolean leniently. The defaults are parsed once, in the constructor, and
 * getInstance keeps one instance per application context.
 */
package com.my.ie.common.remote

import android.content.Context
import android.content.SharedPreferences
import app.notification.Logger
import app.notification.NotificationConfig
import com.android.volley.Response
import com.my.ie.common.base.BaseApplication
import com.my.ie.muslim.app.R
import dev.network.http.request.JsonBodyRequest
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

/**
 * The remote settings: the values stored in the SharedPreferences file "remote_config" (fetched
 * from the server's "config" endpoint), else the defaults of res/xml/remote_config_defaults.xml,
 * else "".
 */
class RemoteConfig private constructor(private val context: Context) {

    private val overrides: SharedPreferences =
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    private val defaults = HashMap<String, String>().apply {
        val parser = context.resources.getXml(R.xml.remote_config_defaults)
        var tag: String? = null
        var key: String? = null
        // A <value> text is filed under the latest <key> text before it, so
        // <key>a</key><value>b</value> maps a to b. END_TAG clears tag, so whitespace between
        // elements is ignored.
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

    /**
     * " 12 " gives 12, while "1.5" and "99999999999", which overflows Int, give 0.
     */
    fun getInt(key: String): Int = getString(key).trim().toIntOrNull() ?: 0

    fun getBoolean(key: String): Boolean = getString(key).trim().equals("true", ignoreCase = true)

    /**
     * Asks the server for the settings and keeps the answer's values over the defaults. Unless
     * [force] is set, nothing is asked within 12 hours of the last answer.
     */
    fun fetch(force: Boolean) {
        // 12 * 3600 * 1000 is 43,200,000 ms. A missing stamp reads 0, so the first call is sent.
        // Since the stamp is saved only with an answer, a call made while a request is pending
        // sends another request.
        if (!force && System.currentTimeMillis() - overrides.getLong(LAST_FETCH, 0) < 12 * 3600 * 1000L) {
            return
        }
        BaseApplication.getInstance().addToRequestQueue(
            JsonBodyRequest(NotificationConfig.baseUrl + "config", "{}", Response.Listener { body ->
                try {
                    val values = JSONObject(body)
                    val editor = overrides.edit()
                    for (key in values.keys()) {
                        // Numbers and booleans are stored as their text, so 5 becomes "5"; keys
                        // missing from the answer keep their stored values.
                        editor.putString(key, values.getString(key))
                    }
                    // Values and stamp are saved together by this one apply. An exception earlier
                    // leaves storage untouched, and the next call tries again.
                    editor.putLong(LAST_FETCH, System.currentTimeMillis()).apply()
                } catch (e: Exception) {
                    Logger.getInstance().log("RemoteConfig", "fetch", e)
                }
            })
        )
    }

    companion object {
        private const val LAST_FETCH = "remote_config_last_fetch"
        private var instance: RemoteConfig? = null

        /** The instance of the running application; a new application gets a new instance. */
        @JvmStatic
        @Synchronized
        fun getInstance(): RemoteConfig {
            val app = BaseApplication.getInstance().applicationContext
            // The check is by identity, so an instance built for an earlier application object is
            // replaced.
            return instance?.takeIf { it.context === app } ?: RemoteConfig(app).also { instance = it }
        }
    }
}

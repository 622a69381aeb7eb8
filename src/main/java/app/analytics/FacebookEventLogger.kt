/*
 * Forwards app events with string or integer parameters to a Facebook App Events logger created
 * once per instance from the given context.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Events logger with Facebook App Events service
 *
 * @see com.facebook.appevents.AppEventsLogger
 */
internal class FacebookEventLogger(context: Context) : EventLogger {

    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    private fun logEvent(eventName: String, params: Bundle) {
        logger.logEvent(eventName, params)
    }

    override fun logParam(eventName: String, paramName: String, paramValue: String) {
        val parameters = Bundle()
        parameters.putString(paramName, paramValue)
        logEvent(eventName, parameters)
    }

    /**
     * Values must be Int or String. Int is kept as an integer, and anything else, null included,
     * is cast to String and fails unless it is one. An empty map logs no event at all.
     */
    override fun logParams(eventName: String, params: Map<String, Any?>) {
        if (params.isEmpty()) {
            return
        }

        val parameters = Bundle(params.size)
        for ((key, value) in params) {
            if (value is Int) {
                parameters.putInt(key, value)
            } else {
                parameters.putString(key, value as String)
            }
        }

        logger.logEvent(eventName, parameters)
    }
}

/*
 * Sends each tracked event to every logger of one process-wide instance. init is separate from
 * getInstance and configures and starts the Facebook SDK.
 */
package app.analytics

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.my.ie.muslim.app.R

/**
 * The app's analytics: each tracked event goes to every [EventLogger] (Facebook App Events).
 */
class Analytics private constructor(context: Context) {

    /**
     * Built once, when the instance is created; trackEvent calls each logger in this order.
     */
    private val loggers: List<EventLogger> = listOf(FacebookEventLogger(context))

    fun trackEvent(eventName: String, paramName: String, paramValue: String) {
        for (logger in loggers) {
            logger.logParam(eventName, paramName, paramValue)
        }
    }

    companion object {

        @Volatile
        private var instance: Analytics? = null

        /**
         * Starts the Facebook SDK with the app id of R.string.facebook_app_id. [debug] turns on
         * the SDK's debug mode and [logEvents] writes each app event to the log.
         */
        @Suppress("DEPRECATION")
        fun init(context: Context, debug: Boolean, logEvents: Boolean) {
            FacebookSdk.setApplicationId(context.getString(R.string.facebook_app_id))
            FacebookSdk.sdkInitialize(context.applicationContext)
            FacebookSdk.setIsDebugEnabled(debug)
            if (logEvents) {
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            }
        }

        fun getInstance(context: Context): Analytics {
            return instance ?: synchronized(this) {
                // Double-checked locking on the volatile field: the second null check, inside the
                // lock, stops two threads from each building an instance. The first caller's
                // context is used, and later contexts are ignored.
                instance ?: Analytics(context.applicationContext).also { instance = it }
            }
        }
    }
}

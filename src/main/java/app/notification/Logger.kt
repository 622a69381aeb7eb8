/*
 * Shared debug log whose output depends on the process-wide debug switch, which is read on every
 * call.
 */
package app.notification

import android.util.Log

/**
 * The app's log: one shared instance that writes to logcat while the debug switch is on.
 */
class Logger {

    companion object {
        private val instance = Logger()

        @JvmStatic
        var debug: Boolean = false

        @JvmStatic
        fun getInstance(): Logger = instance

        @JvmStatic
        fun isEnabled(): Boolean = debug
    }

    @JvmOverloads
    fun log(tag: String, msg: String?, throwable: Throwable? = null) {
        // When the switch is off, the method returns before anything is formatted or written.
        if (!debug) {
            return
        }
        Log.d(tag, msg ?: "", throwable)
    }
}

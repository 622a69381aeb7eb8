/*
 * Contract for an analytics backend: it logs an event with one parameter, or with a map of them.
 */
package app.analytics

/**
 * One analytics service that [Analytics] sends the app's events to.
 */
interface EventLogger {

    fun logParam(eventName: String, paramName: String, paramValue: String)

    fun logParams(eventName: String, params: Map<String, Any?>)
}

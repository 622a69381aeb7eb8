/*
 * Fetches and stores a week of prayer times. refresh posts the stored location and method, today's
 * date, the day count and the device's time zone id. The response's "days" array goes to save,
 * which deletes every stored row and writes one row per date and prayer key. save then posts
 * today's rows on the default EventBus and asks AzanHelper to schedule the azan.
 */
package com.my.ie.muslim.solat.praytime

import app.notification.NotificationConfig
import app.prayer.azan.AzanHelper
import app.prayer.azan.event.PrayTimesEvent
import app.prayer.util.TimeUtil
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.android.volley.Response
import com.my.ie.common.base.BaseApplication
import com.my.ie.muslim.solat.home.entity.PrayTimeEntity
import dev.network.http.request.JsonBodyRequest
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.TimeZone
import java.util.TreeSet

/**
 * The stored prayer times: the server computes DAYS days from today for the stored location and
 * method; they replace the stored ones, go out in a PrayTimesEvent with today's times and set the
 * azan alarm again.
 */
object PrayTimeStore {
    private const val DAYS = 7

    /** Today's times in their order, or null when none are stored. */
    fun getPrayTimes(): TreeSet<PrayTimeEntity>? {
        // Rows match only when cDate equals today's formatted date, so the server's date strings
        // must use the same format as TimeUtil.
        val today = Select().from(PrayTimeEntity::class.java).where("cDate = ?", TimeUtil.formatTodayDate())
            .execute<PrayTimeEntity>()
        return if (today.isEmpty()) null else TreeSet(today)
    }

    /**
     * Asks the server for the times of the stored location; without one nothing is asked (the
     * prayer screens' location tracker stores the phone's place and comes back here).
     */
    fun refresh() {
        val storage = BaseApplication.getThemeManager()
        val location = storage.location ?: return
        val body = JSONObject().put("latitude", location.latitude).put("longitude", location.longitude)
            .put("method", storage.method).put("date", TimeUtil.formatTodayDate()).put("days", DAYS)
            .put("timezone", TimeZone.getDefault().id)
        // No error listener is given, so a failed request leaves the stored rows as they were and
        // posts nothing.
        BaseApplication.getInstance().addToRequestQueue(JsonBodyRequest(NotificationConfig.baseUrl + "praytime/days",
            body.toString(), Response.Listener { save(JSONObject(it).getJSONArray("days")) }))
    }

    private fun save(days: org.json.JSONArray) {
        Delete().from(PrayTimeEntity::class.java).execute<PrayTimeEntity>()
        for (i in 0 until days.length()) {
            val day = days.getJSONObject(i)
            for (key in PrayTimeEntity.KEYS) {
                // Each day gives one row per key in KEYS, so 7 days give 7 times as many rows as
                // there are keys.
                PrayTimeEntity(day.getString("date"), key, day.getString(key)).save()
            }
        }
        // getPrayTimes, and so the event, gives null when no saved day matches today's date.
        EventBus.getDefault().post(PrayTimesEvent(getPrayTimes()))
        AzanHelper.INSTANCE.scheduleAzan(BaseApplication.getInstance())
    }
}

/*
 * Supplies notification builders bound to one app-wide channel, creating that channel on first use
 * where the platform has channels.
 */
package app.notification

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.my.ie.muslim.app.R

class NotificationHelper {

    companion object {

        /**
         * The channel is created only when absent, so later calls keep its existing settings. It
         * is named after the app with low importance.
         */
        @TargetApi(Build.VERSION_CODES.O)
        private fun createChannel(context: Context, channelId: String, importance: Int) {
            val channelName: CharSequence = context.getString(R.string.app_name)
            val channelDescription = context.getString(R.string.notifications_channel_description)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (null == notificationManager.getNotificationChannel(channelId)) {
                val channel = NotificationChannel(channelId, channelName, importance)
                channel.description = channelDescription
                notificationManager.createNotificationChannel(channel)
            }
        }

        fun createBuilder(context: Context): NotificationCompat.Builder {
            // The id is derived from the package, e.g. "com.example" gives
            // "com.example.NOTIFICATION_MPLUS".
            val channelId = context.packageName + ".NOTIFICATION_MPLUS"
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_LOW
                createChannel(context, channelId, importance)
                NotificationCompat.Builder(context, channelId)
            } else {
                NotificationCompat.Builder(context)
            }
        }
    }
}

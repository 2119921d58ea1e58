/*
 * Turns incoming push messages into system notifications that open the splash screen activity when
 * tapped. createNotificationChannel registers a high-importance channel on Android O and later. It
 * has to run before any notification is posted there, because handleChatMessageReceiver posts to
 * that same channel id. The message's notification title and body become the notification text,
 * and its data map travels to the activity as intent extras.
 */
package de.galdabex.offset.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import de.galdabex.offset.ActivitySplashScreen
import de.galdabex.offset.R
import kotlin.random.Random

object NotificationHandler {

    fun createNotificationChannel(ctx: Context) {
        // Channels exist only from API 26, so on older versions this does nothing and needs no
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = ctx.getString(R.string.notification_channel_id)
            val name = ctx.getString(R.string.notification_channel_name)
            val description = ctx.getString(R.string.notification_channel_description)

            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(id, name, importance)
            channel.description = description
            channel.enableLights(true)
            channel.enableVibration(true)

            val notificationManager = NotificationManagerCompat.from(ctx)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun handleChatMessageReceiver(ctx: Context, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        val channelId = ctx.getString(R.string.notification_channel_id)

        // A missing notification part or field yields an empty title or body rather than null, so
        // a data-only message still posts a notification, just without text.
        val title = remoteMessage.notification?.title ?: ""
        val body = remoteMessage.notification?.body ?: ""

        val taskBuilder = TaskStackBuilder.create(ctx)
        taskBuilder.addNextIntent(Intent(ctx, ActivitySplashScreen::class.java).apply {
            // Each data entry becomes a string extra. For example, the entry "recipeId" to "42"
            // puts the extra recipeId with value "42".
            this.putExtras(bundleOf(*(data.toList().toTypedArray())))
        })

        // One random id per notification serves as its request code and its notify id, so each
        // notification keeps its own pending intent (and payload) and none replaces another,
        // though two ids can collide by chance.
        val notificationId = Random.nextInt()
        // FLAG_IMMUTABLE declares the mutability that newer Android versions demand of pending
        // intents. The !! assumes a pending intent is always returned.
        val pendingIntent = taskBuilder.getPendingIntent(
            notificationId,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )!!

        val notificationBuilder = NotificationCompat.Builder(ctx, channelId)
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notificationManager = NotificationManagerCompat.from(ctx)
        // With a null tag, the random id alone identifies this notification for any later update
        // or cancel.
        notificationManager.notify(null, notificationId, notificationBuilder.build())
    }
}

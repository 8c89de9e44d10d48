/*
 * Handles push messages and registration tokens from Firebase Cloud Messaging. A new token is sent
 * to the backend through SCApi, and the device ID the backend returns is kept in SCUser2's
 * settings. Each incoming message's data map becomes a local notification. The channel is
 * registered first, and a message without a title or content is dropped. An optional image is
 * downloaded with Glide, and an optional click action becomes a deep link opened on top of
 * MainActivity.
 */
package com.seldedor.android.util.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.seldedor.android.Failure
import com.seldedor.android.MainActivity
import com.seldedor.android.R
import com.seldedor.android.SCApi
import com.seldedor.android.SCCommon
import com.seldedor.android.SCUser2
import com.seldedor.android.Success

class MyFirebaseMessagingService : FirebaseMessagingService() {

    val TAG = "Firebase"

    /**
     * On API 26 and later, a notification posted to a channel ID that has not been registered is
     * not shown. The builder and createNotificationChannel therefore both use this ID.
     */
    private val CHANNEL_ID = "Sandals"

    override fun onNewToken(token: String) {
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the backend, send the
        // FCM registration token to your app server.
        Log.d(TAG, "Refreshed token: $token")
        sendTokenToServer(token)
    }

    /**
     * Does nothing while SCApi is not initialized, so the token is not sent from here. The stored
     * device ID goes out with the token, and on success the ID from the response replaces it. The
     * name sent has the form "<device> Android <version>(<app version>)".
     */
    private fun sendTokenToServer(token: String) {
        if (SCApi.apiInitialized()) {
            val deviceName = "${SCCommon.deviceName()} Android ${SCCommon.deviceAndroidVersion()}(${SCCommon.appVersionDescription()})"
            SCApi.registerDevice(deviceName, SCUser2.settings.deviceId, token) { result ->
                when (result) {
                    is Success -> {
                        SCUser2.settings.deviceId = result.value.deviceId
                        Log.d("Registration", "Successful")
                    }
                    is Failure -> {
                        Log.d("Error", "⚠️ Error Registering: ${result.error.details}")
                        Toast.makeText(this,"⚠️ ${result.error.details.message}",Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("Received Message", "\uD83D\uDCAC ${message.from}-${message.data}")
        // Only the data payload drives the notification: title, content, image_url and
        // click_action are read from it. The recipient feeds the notification ID.
        showNotification(this, message.data, message.to)
        super.onMessageReceived(message)
    }

    private fun showNotification(context: Context, data: Map<String, String>, recipient: String?) {
        createNotificationChannel(this)

        val title = data["title"]
        val content = data["content"]
        val imageUrl = data["image_url"]
        val clickAction = data["click_action"]

        if(title.isNullOrEmpty() || content.isNullOrEmpty()) {
            return
        }

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)


        // Image Handling
        if (!imageUrl.isNullOrEmpty()) {
            val futureTarget = Glide.with(this).asBitmap().load(imageUrl).submit()
            // get() blocks until Glide has downloaded and decoded the bitmap, so the notification
            // is posted only after the image arrives. A failed load throws out of this method.
            val bitmap: Bitmap = futureTarget.get()

            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        }

        // Click Action Handling
        if (!clickAction.isNullOrEmpty()) {
            val deepLinkIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(clickAction)
            )

            val intent = Intent(this, MainActivity::class.java)

            // The stack holds MainActivity's declared parents, then MainActivity, then the
            // deep-link VIEW intent on top. Backing out of the linked screen therefore lands in
            // MainActivity. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val deepLinkPendingIntent =
                TaskStackBuilder.create(this).run {
                    // Add the intent, which inflates the back stack.
                    addParentStack(MainActivity::class.java)
                    addNextIntent(intent)
                    addNextIntent(deepLinkIntent)
                    // Get the PendingIntent containing the entire back stack.
                    getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }

            builder.setContentIntent(deepLinkPendingIntent)
        }

        with(NotificationManagerCompat.from(this)) {
            builder.setAutoCancel(true)

            // A repeat of the same message gets the same ID, so it replaces the earlier
            // notification instead of adding another. A null recipient is formatted as "null".
            val notificationId = "$recipient-$title-$content".hashCode()
            // notificationId is a unique int for each notification that you must define
            notify(notificationId, builder.build())
        }
    }


    /**
     * Runs before every notification. Creating a channel whose ID already exists does not add a
     * second channel. Below API 26 there are no channels and nothing is done.
     */
    private fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Sandals Church General Notifications"
            val descriptionText = "Notifications for studies and Growth Path related content."
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}

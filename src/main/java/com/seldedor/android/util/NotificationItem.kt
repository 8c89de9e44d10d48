package com.seldedor.android.util

import com.seldedor.android.StudyItem
import kotlinx.serialization.Serializable

/**
 * The serializer is generated from these properties, so renaming one changes its JSON key;
 * studyItem alone may be null.
 */
@Serializable
class NotificationItem (
    /* Group Identifier for a daily study*/
    val studyIdentifier: String,

    /* Time at which the notification should occur */
    val notificationTime: String,

    /* Whether the user has indicated a desire for the notification. */
    val optedIntoNotification: Boolean,

    /* The title of the notification */
    val notificationTitle: String,

    /* The text of the notification */
    val notificationContent: String,

    val studyItem: StudyItem?
) {

}

/*
 * Enumerates event origins, each carrying a fixed lowercase string label.
 */
package com.seldedor.android.events

enum class EventSender(val sender: String) {
    LOGIN("login"),
    LOGOUT("logout"),
    REFRESH("refresh"),
    SOUVENIR("souvenir")
}

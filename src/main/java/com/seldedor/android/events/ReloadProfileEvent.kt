/*
 * Immutable event holding only its EventSender origin, compared by value.
 */
package com.seldedor.android.events

data class ReloadProfileEvent(val sender: EventSender)

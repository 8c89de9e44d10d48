/*
 * Names the study whose completed days count toward a souvenir.
 */
package com.seldedor.android.more.souvenir

enum class SouvenirObjectiveType {
    gsetDayComplete,
    risenDayCompleted
}

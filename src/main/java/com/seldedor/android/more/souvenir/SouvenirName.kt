package com.seldedor.android.more.souvenir

//  gsetDayComplete
//
//  - gsetGotStarted: finish one day
//  - gset3DaysComplete: finish 3 days
//  - gset7DaysComplete: finish 7 days
//  - gset15DaysComplete: finish 15 days
//  - gsetHalfway: finish 30 days
//  - gsetAlmost: finish 50 days
//  - gsetComplete: finish 60 days
//
//  risenDayCompleted
//
//  - risen3DaysComplete: finish 3 days
//  - risenHalfway: finish 15 days
//  - risenComplete: finish 30 days

enum class SouvenirName {
    /**
     * Gson stores these by constant name in souvenirs.json, so a renamed constant no longer
     * matches saved progress.
     */
    gsetGotStarted,
    gset3DaysComplete,
    gset7DaysComplete,
    gset15DaysComplete,
    gsetHalfway,
    gsetAlmost,
    gsetComplete,
    risen3DaysComplete,
    risenHalfway,
    risenComplete
}

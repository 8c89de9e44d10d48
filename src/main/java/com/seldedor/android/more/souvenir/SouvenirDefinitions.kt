package com.seldedor.android.more.souvenir

class SouvenirDefinitions() {

    /**
     * Builds a fresh list each call, one souvenir per SouvenirName in enum order, so callers may
     * change it freely.
     */
    fun getDefinitions(): ArrayList<Souvenir> {

        val arr: ArrayList<Souvenir> = arrayListOf()

        // Each SouvenirName needs its own branch below; otherwise it keeps the blank text and
        // gsetDayComplete type from Souvenir(name).
        for (item in SouvenirName.values()) {
            var s = Souvenir(name = item)

            when(item) {
                SouvenirName.gsetGotStarted -> {
                    s.apply {
                        title = "Got Started"
                        description = "Started the 60-Days to a Better Me Study."
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        // Counts distinct day identifiers, because donate sets unitsCompleted to
                        // the size of completedIdentifiers.
                        unitsRequired = 1
                        // This is a drawable resource name that showDialog looks up with
                        // getIdentifier, so it must match an existing drawable exactly.
                        imageFileName = "gset_icons_01"
                    }
                }

                SouvenirName.gset3DaysComplete -> {
                    s.apply {
                        title = "3 Days Complete"
                        description = "Three days down, off to a good start."
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 3
                        imageFileName = "gset_icons_02"
                    }
                }

                SouvenirName.gset7DaysComplete -> {
                    s.apply {
                        title = "7 Days Complete"
                        description = "Seven days of betterment and the Bible."
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 7
                        imageFileName = "gset_icons_03"
                    }
                }

                SouvenirName.gset15DaysComplete -> {
                    s.apply {
                        title = "15 Days Complete"
                        description = "You've studied for 15 days, you're really on a roll!"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 15
                        imageFileName = "gset_icons_04";
                    }
                }

                // All gset thresholds share one counter, so 30 here means 30 distinct days of the
                // 60-day study.
                SouvenirName.gsetHalfway -> {
                    s.apply {
                        title = "Halfway Done"
                        description = "You've made it half way through the 60-day study. Keep it up!"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 30
                        imageFileName = "gset_icons_05";
                    }
                }

                SouvenirName.gsetAlmost -> {
                    s.apply {
                        title = "Almost Finished!"
                        description = "Stay strong, you've made it quite far!"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 50
                        imageFileName = "gset_icons_06";
                    }
                }

                SouvenirName.gsetComplete -> {
                    s.apply {
                        title = "Study Completed!"
                        description = "🎉🥳 Finished 60-Days to a Better Me 🥳🎉"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 60
                        imageFileName = "gset_icons_07";
                    }
                }

                // Risen thresholds of 3, 15 and 30 count separately from gset ones, because donate
                // only advances souvenirs whose objectiveType matches.
                SouvenirName.risen3DaysComplete -> {
                    s.apply {
                        title = "Empty Tomb"
                        description = "Completed 3 days of the Risen study."
                        objectiveType = SouvenirObjectiveType.risenDayCompleted
                        unitsRequired = 3
                        imageFileName = "risen3dayscomplete";
                    }
                }

                SouvenirName.risenHalfway -> {
                    s.apply {
                        title = "Faith and Action"
                        description = "You're half way through the Risen study!"
                        objectiveType = SouvenirObjectiveType.risenDayCompleted
                        unitsRequired = 15
                        imageFileName = "risenhalfway"
                    }
                }
                SouvenirName.risenComplete -> {
                    s.apply {
                        title = "Rise to the Occasion"
                        description = "🥳 Finished the Risen Study! 🥳"
                        objectiveType = SouvenirObjectiveType.risenDayCompleted
                        unitsRequired = 30
                        imageFileName = "risencomplete"
                    }
                }
            }
            arr.add(s)
        }

        return arr
    }
}

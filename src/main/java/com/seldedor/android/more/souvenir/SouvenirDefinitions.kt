/*
 * Builds the built-in souvenir list, with one Souvenir for each SouvenirName value. Each one gets
 * its display text, objective type, unit target and drawable name. SouvenirMachine uses a fresh
 * list both as the starting collection and as the source of definitions missing from a saved file.
 */
package com.seldedor.android.more.souvenir

class SouvenirDefinitions() {

    /**
     * Returns a new list on each call, so callers can change it without affecting later calls.
     */
    fun getDefinitions(): ArrayList<Souvenir> {

        val souvenirs: ArrayList<Souvenir> = arrayListOf()

        // The order follows the enum declaration, which becomes the order of the available list
        // and so the order in which donate scans it.
        for (item in SouvenirName.values()) {
            // Starts from the one-argument constructor, whose blank defaults are overwritten by
            // the matching branch below.
            var souvenir = Souvenir(name = item)

            // This when is a statement with no else. Every current SouvenirName has a branch, but
            // a new value without one would be added with blank text and a target of 1.
            when(item) {
                SouvenirName.gsetGotStarted -> {
                    souvenir.apply {
                        title = "Got Started"
                        description = "Started the 60-Days to a Better Me Study."
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        // unitsRequired counts distinct completed identifiers, so 1 means the
                        // first completed day dispenses this souvenir.
                        unitsRequired = 1
                        imageFileName = "gset_icons_01"
                    }
                }

                SouvenirName.gset3DaysComplete -> {
                    souvenir.apply {
                        title = "3 Days Complete"
                        description = "Three days down, off to a good start."
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 3
                        imageFileName = "gset_icons_02"
                    }
                }

                SouvenirName.gset7DaysComplete -> {
                    souvenir.apply {
                        title = "7 Days Complete"
                        description = "Seven days of betterment and the Bible."
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 7
                        imageFileName = "gset_icons_03"
                    }
                }

                SouvenirName.gset15DaysComplete -> {
                    souvenir.apply {
                        title = "15 Days Complete"
                        description = "You've studied for 15 days, you're really on a roll!"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 15
                        imageFileName = "gset_icons_04";
                    }
                }

                // 30 is half of the 60 days named in the gset texts.
                SouvenirName.gsetHalfway -> {
                    souvenir.apply {
                        title = "Halfway Done"
                        description = "You've made it half way through the 60-day study. Keep it up!"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 30
                        imageFileName = "gset_icons_05";
                    }
                }

                SouvenirName.gsetAlmost -> {
                    souvenir.apply {
                        title = "Almost Finished!"
                        description = "Stay strong, you've made it quite far!"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 50
                        imageFileName = "gset_icons_06";
                    }
                }

                // This is the highest gset target: reaching 60 distinct gset identifiers dispenses
                // it.
                SouvenirName.gsetComplete -> {
                    souvenir.apply {
                        title = "Study Completed!"
                        description = "🎉🥳 Finished 60-Days to a Better Me 🥳🎉"
                        objectiveType = SouvenirObjectiveType.gsetDayComplete
                        unitsRequired = 60
                        imageFileName = "gset_icons_07";
                    }
                }

                // Risen souvenirs use their own objective type, so gset progress never counts
                // toward their targets of 3, 15 and 30.
                SouvenirName.risen3DaysComplete -> {
                    souvenir.apply {
                        title = "Empty Tomb"
                        description = "Completed 3 days of the Risen study."
                        objectiveType = SouvenirObjectiveType.risenDayCompleted
                        unitsRequired = 3
                        imageFileName = "risen3dayscomplete";
                    }
                }

                SouvenirName.risenHalfway -> {
                    souvenir.apply {
                        title = "Faith and Action"
                        description = "You're half way through the Risen study!"
                        objectiveType = SouvenirObjectiveType.risenDayCompleted
                        unitsRequired = 15
                        imageFileName = "risenhalfway"
                    }
                }
                SouvenirName.risenComplete -> {
                    souvenir.apply {
                        title = "Rise to the Occasion"
                        description = "🥳 Finished the Risen Study! 🥳"
                        objectiveType = SouvenirObjectiveType.risenDayCompleted
                        unitsRequired = 30
                        imageFileName = "risencomplete"
                    }
                }
            }
            // Added whether or not a branch matched.
            souvenirs.add(souvenir)
        }

        return souvenirs
    }
}

/*
 * Holds one souvenir's definition along with its progress toward a target count of completed
 * items.
 */
package com.seldedor.android.more.souvenir

class Souvenir (
    var name: SouvenirName,
    var title: String,
    var description: String,
    var objectiveType: SouvenirObjectiveType,
    var imageFileName: String,
    unitsRequired: Int? = null
) {
    /**
     * Leaves the title, description and image blank and uses the gsetDayComplete type, so
     * SouvenirDefinitions fills these in afterwards.
     */
    constructor(name: SouvenirName) : this(name, "", "", SouvenirObjectiveType.gsetDayComplete, "")

    /**
     * A null or omitted count becomes 1.
     */
    var unitsRequired = unitsRequired ?: 1
    var unitsCompleted = 0

    var completedIdentifiers = arrayListOf<String>()

    /**
     * Identity is the name alone, and SouvenirMachine's contains, indexOf and remove calls rely on
     * that.
     */
    override fun equals(other: Any?): Boolean {
        return other is Souvenir && name == other.name
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imageFileName.hashCode()
        result = 31 * result + objectiveType.hashCode()
        result = 31 * result + unitsRequired
        result = 31 * result + unitsCompleted
        result = 31 * result + completedIdentifiers.hashCode()
        return result
    }
}

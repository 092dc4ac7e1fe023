/*
 * Turns an activity's calorie data into a day log holding macro totals, the calorie budget left
 * and a list of child logs, one for each included history entry, with the newest first.
 * fromActivity on the creator builds the day log, fills its totals through fillFromCalories and
 * builds each child through fromHistoryEntry, linking each child back through parent. Only the
 * twelve integer calorie and macro fields travel through a Parcel, and they are written and read
 * in one fixed order.
 */
package de.lorletec.core.jobs.ai

import android.os.Parcel
import android.os.Parcelable
import app.util.asList
import app.util.startOfDay
import de.lorletec.api.modelnoproguard.activity.CaloriesData
import de.lorletec.api.modelnoproguard.activity.CaloriesHistory
import de.lorletec.api.modelnoproguard.activity.ActivityModel
import java.util.Date

class NutritionLog() : Parcelable {

    /**
     * Child logs built by fromActivity from the included history entries; this stays null when the
     * activity's history is null or empty.
     */
    var entries: List<NutritionLog>? = null
    var source: String? = null
    var isHidden: Boolean = false
    var isFavorite: Boolean = false
    var selected: Boolean = false
    var targetId: String? = null
    var isArchived: Boolean = false
    var isEnabled: Boolean = true
    var note: String? = null
        get() = field
        set(s) { field = s }
    var date: Date? = null

    /** The summary item (averages of a week) rather than a logged meal. */
    var isCompleted: Boolean = false

    /** The entry is a saved meal template; mealTemplateId names the template. */
    var isMealTemplate: Boolean = false
    var mealTemplateId: String? = null

    var name: String? = null

    /**
     * Hold a reference to our parent
     */
    var parent: NutritionLog? = null

    /**
     * fromActivity never sets baseCalories, consumedCalories, burnedCalories, restCalories or
     * goalCalories, so they stay 0 unless they are read from a Parcel.
     */
    var targetCalories = 0
    var baseCalories = 0
    var consumedCalories = 0
    var burnedCalories = 0
    var restCalories = 0

    //MACRO
    var carbs = 0
    var protein = 0
    var fat = 0
    var fiber = 0

    var goalCalories = 0
    var exerciseCalories = 0
    var calories = 0
        get() = field
        set(v) { field = v }

    /**
     * Reads the ints in exactly the order writeToParcel writes them. A change to one side must be
     * made on the other as well, or every later field is read into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        targetCalories = parcel.readInt()
        baseCalories = parcel.readInt()
        consumedCalories = parcel.readInt()
        burnedCalories = parcel.readInt()
        restCalories = parcel.readInt()
        carbs = parcel.readInt()
        protein = parcel.readInt()
        fat = parcel.readInt()
        fiber = parcel.readInt()
        goalCalories = parcel.readInt()
        exerciseCalories = parcel.readInt()
        calories = parcel.readInt()
    }

    fun clearNote() {
        note = null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fill calories from [calories_data]
     */
    fun fillFromCalories(calories_data: CaloriesData?) {
        val carbohydrate = calories_data?.carbohydrate
        // Each value is 0 when the data or the field is null or zero; otherwise the float is cut
        // toward zero, so 42.8f gives 42. Fields not named in this method keep their current
        // values.
        carbs = if (carbohydrate == null || carbohydrate == 0f) 0 else try {
            carbohydrate.toInt()
        } catch (e: Exception) {
            0
        }
        val protein = calories_data?.protein
        this.protein = if (protein == null || protein == 0f) 0 else try {
            protein.toInt()
        } catch (e: Exception) {
            0
        }
        val fat = calories_data?.fat
        this.fat = if (fat == null || fat == 0f) 0 else try {
            fat.toInt()
        } catch (e: Exception) {
            0
        }
        val fiber = calories_data?.fiber
        this.fiber = if (fiber == null || fiber == 0f) 0 else try {
            fiber.toInt()
        } catch (e: Exception) {
            0
        }
        val exerciseCalories = calories_data?.exercise_calories
        this.exerciseCalories = if (exerciseCalories == null || exerciseCalories == 0f) 0 else try {
            exerciseCalories.toInt()
        } catch (e: Exception) {
            0
        }
        val calories = calories_data?.calories
        this.calories = if (calories == null || calories == 0f) 0 else try {
            calories.toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun hasNote(): Boolean {
        return note?.isNotEmpty() == true
    }

    override fun toString(): String {
        return "created=$date, calories=$calories, carb=$carbs, fats=$fat, proteins=$protein"
    }

    /**
     * Writes only the twelve ints. Entries, parent, note, date, name and the flags are not
     * written, so a log rebuilt from a Parcel has their defaults, including isEnabled set to true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(targetCalories)
        parcel.writeInt(baseCalories)
        parcel.writeInt(consumedCalories)
        parcel.writeInt(burnedCalories)
        parcel.writeInt(restCalories)
        parcel.writeInt(carbs)
        parcel.writeInt(protein)
        parcel.writeInt(fat)
        parcel.writeInt(fiber)
        parcel.writeInt(goalCalories)
        parcel.writeInt(exerciseCalories)
        parcel.writeInt(calories)
    }

    class NutritionLogCreator : Parcelable.Creator<NutritionLog> {
        override fun createFromParcel(parcel: Parcel): NutritionLog {
            return NutritionLog(parcel)
        }

        override fun newArray(size: Int): Array<NutritionLog?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds a hidden child log for one history entry. The note is copied only when hasNote
         * holds, and the floats are cut toward zero just as in fillFromCalories. Fiber is not
         * copied and stays 0.
         */
        private fun fromHistoryEntry(entry: CaloriesHistory.Entry, parent: NutritionLog): NutritionLog {
            val log = NutritionLog()
            log.isHidden = true
            if (entry.hasNote()) {
                log.note = entry.note
            }
            log.parent = parent
            log.date = entry.date
            log.targetId = entry.target._id
            log.isArchived = entry.isArchived
            log.name = entry.name
            log.isEnabled = entry.isEnabled
            val exerciseCalories = entry.exercise_calories
            log.exerciseCalories = if (exerciseCalories == 0f) 0 else exerciseCalories.toInt()
            val calories = entry.calories
            log.calories = if (calories == 0f) 0 else calories.toInt()
            val carbohydrate = entry.carbohydrate
            log.carbs = if (carbohydrate == 0f) 0 else carbohydrate.toInt()
            val fat = entry.fat
            log.fat = if (fat == 0f) 0 else fat.toInt()
            val protein = entry.protein
            log.protein = if (protein == 0f) 0 else protein.toInt()
            return log
        }

        /**
         * The date is cut back to the start of the creation day through startOfDay, and history
         * entries that fail isIncluded are skipped.
         */
        fun fromActivity(act: ActivityModel): NutritionLog {
            val log = NutritionLog()

            log.date = startOfDay(act.created)
            log.fillFromCalories(act.calories_data)

            val targetCalories: Float? = act.calories_data?.target_calories
            var target = 0
            if (targetCalories != null && targetCalories != 0f) {
                try {
                    target = targetCalories.toInt()
                } catch (e: Exception) {
                    // keep 0
                }
            }
            // Stores the budget left rather than the raw target. For example, a target of 2000,
            // calories of 1500 and exercise of 300 give 2000 - 1500 + 300 = 800. A missing or zero
            // target counts as 0, so the same numbers give 0 - 1500 + 300 = -1200.
            log.targetCalories = target - log.calories + log.exerciseCalories
            val history = act.calories_data?.history
            if (!history.isNullOrEmpty()) {
                val entries = ArrayList<NutritionLog>()
                for (entry in history) {
                    if (entry.isIncluded) {
                        entries.add(fromHistoryEntry(entry, log))
                    }
                }
                log.entries = entries.asList()
                // The list is sorted in place, newest first, and only when it holds two or more
                // entries.
                if (log.entries != null && log.entries!!.size > 1) {
                    (log.entries as MutableList).sortWith(NutritionLogDateComparator())
                }
            }
            return log
        }

        /**
         * Newest date first
         */
        class NutritionLogDateComparator : Comparator<NutritionLog> {

            override fun compare(o1: NutritionLog, o2: NutritionLog): Int {
                // The arguments are swapped so that later dates come first. compareValues treats
                // null as the smallest value, so entries without a date go last.
                return compareValues(o2.date, o1.date)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = NutritionLogCreator()
    }
}

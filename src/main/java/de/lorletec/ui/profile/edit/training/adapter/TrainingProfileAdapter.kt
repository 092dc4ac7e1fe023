/*
 * Builds the rows of an editable training-profile form and handles their clicks and labels, on top
 * of ProfileEditBaseFragment2. The init block loads the routine-type options and a TrainingGoals
 * object, hands it to initValues, then builds the row list. Clicks on three field types open a
 * popup menu or value picker. Their callbacks write into newValues, recompute the changed flag by
 * comparing with existingValues, and refresh the row. onBindLabel then renders the chosen value
 * from newValues. Goal options travel through menus as key hash codes and are turned back into
 * keys by findOptionByHash.
 */
package de.lorletec.ui.profile.edit.training.adapter

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LifecycleOwner
import de.lorletec.R
import de.lorletec.core.db.model.FitnessFacility
import de.lorletec.core.model.WorkoutTrainingLevelEnum
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.profile.edit.MenuFragment
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment2
import app.forms.FormField
import app.forms.ListItem
import app.goals.TrainingGoals
import popup.PopupMenuHelper
import picker.ValueEvent
import app.search.PopupItem
import app.contracts.SessionState
import app.util2.UiUtils

class TrainingProfileAdapter(lifecycleOwner: LifecycleOwner,
                             private val settings: SessionState,
                             prefs: AppSettings,
                             changes: MenuFragment)
    : ProfileEditBaseFragment2<TrainingGoals>(lifecycleOwner, settings.itemStyle(), prefs, changes) {

    /**
     * Maps option key to display text. Keys are what newValues.healthRoutineGoal stores, and
     * values are shown in menus and labels. When it is null or empty, the goal menu never opens.
     */
    private var trainingOptions: Map<String, String>? = null
    /**
     * Read once at construction. It decides both whether the stored goal key is seeded and the
     * flag passed when the health routine goal row is added.
     */
    private val routineTypesEnabled = settings.hasRoutineTypes || settings.userProfile.enableRoutineTypes()

    init {
        trainingOptions = prefs.getRoutineTypesMap()

        // The cast throws if planSettings is not a FitnessFacility.
        val profile = settings.planSettings as FitnessFacility
        val values = TrainingGoals(prefs, profile)
        if (routineTypesEnabled) {
            values.healthRoutineGoal = settings.profile.healthRoutineGoalKey
        }
        initValues(values)
        // Must follow initValues, because every tracked value built in onDetachView is seeded from
        // existingValues.
        onDetachView()
    }

    private fun onLevelSelected(it: ValueEvent<*>) {
        // Assumes the picker emits WorkoutTrainingLevelEnum values. The enum name is stored and
        // later given to getTitle in onBindLabel.
        newValues.routine = (it.value as WorkoutTrainingLevelEnum).name
        // The flag is recomputed from a whole-object comparison on each selection instead of
        // simply being set to true.
        changes.setChanged(
            existingValues != newValues)
    }

    private fun onTrainingAtSelected(index: Int, item: MenuItem): Boolean {
        // The item id is the 0, 1 or 2 assigned in onItemClicked, the same codes onBindLabel maps
        // back to text.
        newValues.trainingAt = item.itemId
        changes.setChanged(
            existingValues != newValues)
        notifyItemChanged(index)
        return false
    }

    private fun onGoalSelected(index: Int, item: MenuItem): Boolean {
        // The "no goal" entry carries id -1, which findOptionByHash turns into null and so clears
        // the goal.
        newValues.healthRoutineGoal = findOptionByHash(item.itemId)
        changes.setChanged(
            existingValues != newValues)
        notifyItemChanged(index)
        return false
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun onItemClicked(item: ListItem<*>, index: Int, anchor: View, holder: ProfileEditAdapter.BaseHolder) {
        when (item.type) {
            FormField.essentials_training_at -> {
                // Ids 0, 1 and 2 must stay in step with the when branches in onBindLabel.
                val menuItems: MutableList<PopupItem> = ArrayList(3)
                menuItems.add(PopupItem(getStringRes(R.string.dialog_training_at_home), 0))
                menuItems.add(PopupItem(getStringRes(R.string.dialog_training_at_studio), 1))
                menuItems.add(PopupItem(getStringRes(R.string.dialog_training_at_mixed), 2))
                PopupMenuHelper.show(context, anchor, menuItems) {
                    onTrainingAtSelected(index, it)
                }
            }
            FormField.training_level -> {
                bindFieldValues(index, anchor, WorkoutTrainingLevelEnum.getAvailableEntries()) {
                    onLevelSelected(it)
                }
            }
            FormField.health_routine_goal -> {
                // Casts context to Activity, which throws if the adapter was created with a
                // non-Activity context.
                UiUtils.hideKeyboard(context as Activity)
                val options = trainingOptions
                if (options != null && options.isNotEmpty()) {
                    // Sized for every option plus the leading "no goal" entry.
                    val menuItems: MutableList<PopupItem> = ArrayList(options.size + 1)
                    menuItems.add(PopupItem(getStringRes(R.string.no_goal), -1))
                    for ((key, value) in options) {
                        // Menu ids are Ints, so each key is passed as its hashCode. If two keys
                        // share a hash, findOptionByHash returns whichever comes first in map
                        // order.
                        menuItems += PopupItem(value, key.hashCode())
                    }
                    PopupMenuHelper.show(context, anchor, menuItems) {
                        onGoalSelected(index, it)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDetachView() {
        // Replaces the list wholesale; the order of the add calls below is the on-screen row
        // order.
        items = ArrayList()
        items.add(ListItem.ProfileItemBuilder(FormField.training_workout).header().build())
        addItemWithFlag(FormField.health_routine_goal, routineTypesEnabled)
        // Each tracked value starts from existingValues, and its lambda copies user edits into
        // newValues.
        addItemWithProvider(FormField.essentials_training_at, createTrackedValue(existingValues.trainingAt) {
            newValues.trainingAt = it
        })
        addItemWithProvider(FormField.essentials_training_goal, createTrackedValue(existingValues.goal) {
            newValues.goal = it
        })
        addItem(FormField.training_level)
        addItemWithProvider(FormField.essentials_secondary_goal, createTrackedValue(existingValues.secondaryGoal) {
            newValues.secondaryGoal = it
        })
        // daysPerWeek is edited as text. For example, "3" gives 3, while "" or "abc" gives 0.
        addItemWithProvider(FormField.essentials_availability_for_training, createTrackedValue(existingValues.daysPerWeek.toString()) {
            newValues.daysPerWeek = if (it.isNullOrEmpty()) 0 else try {
                it.toInt()
            } catch (ignored: Exception) {
                0
            }
        })
        addItemWithProvider(FormField.essentials_include_classes, createTrackedValue(existingValues.includeClasses) {
            newValues.includeClasses = it
        })
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun onBindLabel(holder: ProfileEditAdapter.LabelHolder, item: ListItem<Any>, index: Int) {
        when (item.type) {
            FormField.training_level -> bindLabelText(WorkoutTrainingLevelEnum.getTitle(context, newValues.routine), holder, item)
            FormField.health_routine_goal -> {
                // A null goal key, or one missing from the options, falls back to the "no goal"
                // label.
                val s = trainingOptions?.get(newValues.healthRoutineGoal)
                holder.bindLabelText(if (s.isNullOrEmpty()) {
                    getStringRes(R.string.no_goal)
                } else s, item)
            }
            FormField.essentials_training_at -> {
                // Any value other than 0, 1 or 2 matches no branch, so the label is left unbound.
                when (newValues.trainingAt) {
                    0 -> holder.bindLabelText(getStringRes(R.string.dialog_training_at_home), item)
                    1 -> holder.bindLabelText(getStringRes(R.string.dialog_training_at_studio), item)
                    2 -> holder.bindLabelText(getStringRes(R.string.dialog_training_at_mixed), item)
                }
            }
            else -> {}
        }
    }

    override fun onBindSwitch(holder: ProfileEditAdapter.SwitchHolder, item: ListItem<Any>, index: Int) {
        if (item.type == FormField.essentials_include_classes) {
            holder.setSwitchTexts(R.string.dialog_include_classes, R.string.dialog_include_classes_short)
        }
    }

    /**
     * Finds the option key whose hash code matches [hash].
     * @return the matching key, or null if there is none
     */
    private fun findOptionByHash(hash: Int): String? {
        // -1 is the id of the "no goal" menu entry.
        if (hash == -1) return null
        val options = trainingOptions ?: return null
        for (key in options.keys) {
            if (key.hashCode() == hash) {
                return key
            }
        }
        return null
    }
}

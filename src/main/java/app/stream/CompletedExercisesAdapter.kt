/*
 * Lists completed exercises, each as a title followed by one row per dated value. setExercises
 * replaces the whole list from an exercise history and redraws everything. Binding inflates a
 * fresh row view for each map entry into the holder's values layout, in the map's iteration order.
 */
package app.stream

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import recycler.FieldViewAdapter
import app.workout.ExerciseValue
import de.lorletec.R
import model.CompletedExercise
import de.lorletec.core.jobs.exercises.ButtonLabelFitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CompletedExercisesAdapter(val colorRed: ColorStateList, val colorGreen: ColorStateList, private val colorSecondary: ColorStateList, val layoutInflater: LayoutInflater) : FieldViewAdapter.BaseItemAdapter<CompletedExercise, CompletedExercisesAdapter.ExerciseViewHolder>(R.layout.group_item_layout) {

    inner class ExerciseViewHolder(view: View) : FieldViewAdapter.BaseItemViewHolder<CompletedExercise>(view) {
        private val titleView: TextView = view!!.findViewById(R.id.title)
        private val valuesLayout: LinearLayout = view.findViewById(R.id.valuesLayout)

        init {
            registerViewHolder(this)
        }

        override fun bind(item: CompletedExercise, position: Int) {
            // Holders are reused, so rows from a previous item must be cleared before new rows are
            // appended.
            valuesLayout.removeAllViews()
            titleView.text = item.title
            item.values.entries.forEach {
                addValueRow(it)
            }
        }

        private fun addValueRow(entry: Map.Entry<Date, ExerciseValue>): TextView {
            // Inflated without a parent, then added to valuesLayout below.
            val infl = layoutInflater.inflate(R.layout.completed_exercise_layout, null)

            val date: TextView = infl.findViewById(R.id.date)
            val value: TextView = infl.findViewById(R.id.value)
            // Formats as day.month.year with two-digit day and month, using the shared formatter.
            date.text = dateFormat.format(entry.key)
            value.text = entry.value.getDisplayValue()
            // Positive values are drawn in the green list, all others in the red one.
            if (entry.value.isPositive()) {
                value.setTextColor(colorGreen)
            } else {
                value.setTextColor(colorRed)
            }
            valuesLayout.addView(infl)
            return date
        }
    }

    override fun createViewHolder(v: View, pos: Int): ExerciseViewHolder {
        return ExerciseViewHolder(v)
    }

    fun setExercises(history: ButtonLabelFitter.ExerciseHistory?) {
        // Capacity is the exercise count plus one; a null history or a null exercise list leaves
        // the list empty.
        mItems = ArrayList<CompletedExercise>(1 + (history?.getExercises()?.size ?: 0))
        if (history != null && history.getExercises() != null) {
            (mItems as ArrayList<CompletedExercise>).addAll(history.getExercises()!!)
        }
        notifyDataSetChanged()
    }

    companion object {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
    }
}

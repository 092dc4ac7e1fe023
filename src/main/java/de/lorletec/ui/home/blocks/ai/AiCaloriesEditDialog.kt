/*
 * Shows the nutrition values of one NutritionLog in editable fields and writes the edited values
 * back as a new CaloriesInput. readArguments fills the accent color and the log, onViewCreated
 * prefills the fields from that log, and the save button sends the result to the activity-scoped
 * view model and closes the dialog. Target and burned calories are not editable; they are copied
 * from the log.
 */
package de.lorletec.ui.home.blocks.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.util.withArguments
import app.util2.MapUtils
import calories.CaloriesInput
import de.lorletec.core.jobs.ai.NutritionLog
import de.lorletec.databinding.FragmentAiCaloriesEditBinding
import de.lorletec.ui.base.BaseBindingDialog

class AiCaloriesEditDialog : BaseBindingDialog<FragmentAiCaloriesEditBinding>() {

    companion object {
        /**
         * apiResult may be null, in which case the fields are not prefilled; the simple class name
         * serves as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, accentColor: Int, apiResult: NutritionLog?) {
            val dialog = AiCaloriesEditDialog()
            dialog.withArguments("EXTRA_ACCENT_COLOR" to accentColor, "EXTRA_API_RESULT" to apiResult)
            dialog.show(fragmentManager, AiCaloriesEditDialog::class.java.simpleName)
        }
    }

    /**
     * Activity-scoped, so the same CaloriesInput instance is shared with AiCaloriesHistoryFragment
     * and any other fragment of the activity that asks for it.
     */
    private val viewModel: CaloriesInput by activityViewModels()
    private var accentColor: Int = 0
    private var apiResult: NutritionLog? = null

    override fun getScreenName(): String {
            return "Ai Calories Edit Dialog"
        }

    private fun saveEntries() {
        val input = CaloriesInput.create()
        // Target and burned calories come from the original log, not from the form; without a log
        // both become 0.
        input.targetCalories = apiResult?.targetCalories ?: 0
        input.burnedCalories = apiResult?.burnedCalories ?: 0

        // Empty, non-numeric or out-of-range text ("", "12a", "9999999999") makes toIntOrNull
        // return null, so the field is stored as 0; a missing binding also yields 0.
        input.exerciseCalories = binding?.exerciseCaloriesEdit?.text?.toString()?.toIntOrNull() ?: 0
        input.calories = binding?.caloriesEdit?.text?.toString()?.toIntOrNull() ?: 0

        input.carbs = binding?.carbsEdit?.text?.toString()?.toIntOrNull() ?: 0
        input.fiber = binding?.fiberEdit?.text?.toString()?.toIntOrNull() ?: 0

        input.protein = binding?.proteinEdit?.text?.toString()?.toIntOrNull() ?: 0
        input.fat = binding?.fatEdit?.text?.toString()?.toIntOrNull() ?: 0

        // Observers of the shared view model receive the new values before the dialog is
        // dismissed.
        viewModel.update(input)
        dismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentAiCaloriesEditBinding.inflate(inflater, container, false)
        binding?.saveButton?.setOnClickListener { saveEntries() }
    }

    override fun applyAccentColor() {
        binding?.headerText?.setTextColor(accentColor)
        MapUtils.applyColor(accentColor, binding?.saveButton)
    }

    override fun readArguments(args: Bundle) {
        // Falls back to 0 when the key is absent.
        accentColor = args.getInt("EXTRA_ACCENT_COLOR")
        // BundleCompat picks the matching getParcelable variant for the platform level; the result
        // is null if nothing was passed.
        apiResult = BundleCompat.getParcelable(args, "EXTRA_API_RESULT", NutritionLog::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Numbers are written as plain toString() values, so a 0 in the log shows as "0" rather
        // than an empty field.
        apiResult?.apply {
            binding?.exerciseCaloriesEdit?.setText(exerciseCalories.toString())
            binding?.caloriesEdit?.setText(calories.toString())
            binding?.carbsEdit?.setText(carbs.toString())
            binding?.fiberEdit?.setText(fiber.toString())
            binding?.proteinEdit?.setText(protein.toString())
            binding?.fatEdit?.setText(fat.toString())
        }
    }

}

/*
 * Collects a meal's name and nutrition values, either typed by hand or copied from a meal template
 * that AiCaloriesJob loads, and passes them as a CaloriesInput to the activity-scoped view model
 * on save. The meals list always ends with one shared manual placeholder. showMeal records the
 * selection and fills the fields from a template, and updateInputsEnabled then unlocks the fields
 * only for a manual entry. Loading disables the template button until the job ends, and deleting a
 * template from the picker runs the load again.
 */
package de.lorletec.ui.home.blocks.ai

import picker.SportTypePicker
import picker.ValueEvent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.util.showShortToast
import app.util.withArguments
import app.util2.MapUtils
import app.util.applyTint
import app.util.dimColor
import de.lorletec.R
import de.lorletec.api.modelnoproguard.activity.MealTemplateRequest
import de.lorletec.api.utils.MembershipMapper
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.databinding.FragmentAiCaloriesAddBinding
import de.lorletec.ui.base.BaseBindingDialog as BaseBindingDialogFragment
import calories.CaloriesInput

class AiCaloriesAddDialog : BaseBindingDialogFragment<FragmentAiCaloriesAddBinding>() {

    companion object {

        fun show(fragmentManager: FragmentManager, accentColor: Int) {
            AiCaloriesAddDialog().apply {
                // The argument key has to match the one readArguments reads, or accentColor stays
                // 0.
                withArguments("EXTRA_ACCENT_COLOR" to accentColor)
            }.show(fragmentManager, AiCaloriesAddDialog::class.java.simpleName)
        }
    }

    private val viewModel: CaloriesInput by activityViewModels()

    private var accentColor = 0

    private var meals: MutableList<MealTemplateRequest>? = null
    private var selectedMeal: MealTemplateRequest? = null
    /**
     * The same instance is reused and appended again after each load, so the manual choice stays
     * in the picker next to the server templates.
     */
    private val placeholderMeal = MealTemplateRequest()

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // inflate the view binding
        binding = FragmentAiCaloriesAddBinding.inflate(inflater, container, false).apply {
            this.save?.setOnClickListener { onSaveClick(it) }
            this.mealTemplate.setOnClickListener { onTemplateClick(it) }
        }
        placeholderMeal.isManual = true
        placeholderMeal.title = getString(R.string.enter_manually)
        // Until suggestions arrive the picker offers only the manual entry, and showing it enables
        // all input fields.
        meals = arrayListOf(placeholderMeal)
        showMeal(placeholderMeal)
        loadMealSuggestions()
    }

    override fun applyAccentColor() {
        binding?.title?.setTextColor(accentColor)
        MapUtils.applyColor(accentColor, binding?.save)
    }

    override fun readArguments(args: Bundle) {
        accentColor = args.getInt("EXTRA_ACCENT_COLOR")
    }


    override fun getScreenName() = "Ai Calories Add Dialog"

    private fun onSaveClick(v: View) {
        saveMeal()
    }

    private fun onTemplateClick(v: View) {
        val meals = meals ?: return
        // An empty or unset list means there is nothing to pick, so no picker opens.
        if (meals.isEmpty()) return

        // show a picker with a delete functionality
        SportTypePicker.show(this, binding.mealTemplate, MembershipMapper.toItems(meals), object : SportTypePicker.Callback<MealTemplateRequest> {
            override fun onMealSelected(e: ValueEvent<MealTemplateRequest>?) {
                showMeal(e?.value)
                updateInputsEnabled()
            }

            override fun showDeleteConfirm(e: ValueEvent<MealTemplateRequest>?) {
                // Confirming runs a delete job for the chosen template. Its callback reloads the
                // list, which rebuilds meals and resets the selection to the first manual entry.
                AlertDialog.Builder(requireActivity(), R.style.dialog)
                        .setMessage(getString(R.string.delete_question))
                        .setNegativeButton(R.string.cancel) { _, _ -> }
                        .setPositiveButton(R.string.ok) { _, _ ->
                            AiCaloriesJob(this@AiCaloriesAddDialog).withMealTemplateToDelete(e?.value).runWithCallback {
                                // reload
                                loadMealSuggestions()
                                showShortToast(this@AiCaloriesAddDialog, R.string.meal_deleted)
                            }
                        }
                        .show()
            }
        }, R.layout.item_sport_type_simple)
    }

    private fun loadMealSuggestions() {
        // dim and disable the template button until loading has finished
        binding.mealTemplate.run {
            // The default text color is dimmed as a visual cue that the button is inactive during
            // loading.
            applyTint(dimColor(context, textColors.defaultColor))
            isEnabled = false
        }

        AiCaloriesJob(this)
                .withMealTemplatesCallback {
                    // The list is rebuilt from scratch each time. For example, two returned
                    // templates give [t1, t2, placeholder], and an empty result gives
                    // [placeholder].
                    meals = mutableListOf()
                    if (it.isNotEmpty()) meals!!.addAll(it)
                    meals!!.add(placeholderMeal)
                    // The placeholder is always in the list and is manual, so this finds a meal
                    // unless a returned template is itself marked manual and comes earlier.
                    showMeal(meals!!.firstOrNull { it.isManual })
                    updateInputsEnabled()
                }.setOnEndUi {
                    // This restores the button after the job: it stops any animated icon, puts the
                    // chevron back and enables clicks again.
                    with(binding.mealTemplate) {
                        (icon as? Animatable)?.stop()
                        icon = null
                        isEnabled = true
                        setIconResource(R.drawable.calendar_chevron_gray_down)
                    }
                }.run()

    }

    private fun saveMeal() {
        val input = CaloriesInput.create().apply {
            // The fields are read whether they were typed or filled from a template. Numeric
            // fields that are empty or not integers, such as "12a", are saved as 0.
            setMealText(binding?.mealName?.text.toString())
            // The id comes from the selected meal, so a template choice links the entry to that
            // template.
            setMealId(selectedMeal?._id)
            setCalories(binding?.calories?.text.toString().toIntOrNull() ?: 0)
            setCarbohydrate(binding?.carbohydrate?.text.toString().toIntOrNull() ?: 0)
            setProtein(binding?.protein?.text.toString().toIntOrNull() ?: 0)
            setFat(binding?.fat?.text.toString().toIntOrNull() ?: 0)
            setFiber(binding?.fiber?.text.toString().toIntOrNull() ?: 0)
        }

        // Saving and dismissing happen together, so the dialog closes right after handing over the
        // input.
        viewModel.save(input)
        dismiss()
    }

    private fun showMeal(meal: MealTemplateRequest?) {
        selectedMeal = meal
        if (meal != null) {
            binding.mealTemplate.text = meal.title
            // For a manual meal the fields keep whatever the user already typed. A template
            // overwrites all six fields with its stored values.
            if (!meal.isManual) {
                binding.mealName.setText(meal.title)
                binding.calories.setText(meal.calories.toString())
                binding.carbohydrate.setText(meal.carbohydrate.toString())
                binding.protein.setText(meal.protein.toString())
                binding.fat.setText(meal.fat.toString())
                binding.fiber.setText(meal.fiber.toString())
            }
        }
        updateInputsEnabled()
    }

    private fun updateInputsEnabled() {
        // A null selection leaves the enabled state of the fields as it is.
        selectedMeal ?: return
        binding.mealName.isEnabled = selectedMeal!!.isManual
        binding.calories.isEnabled = selectedMeal!!.isManual
        binding.carbohydrate.isEnabled = selectedMeal!!.isManual
        binding.protein.isEnabled = selectedMeal!!.isManual
        binding.fat.isEnabled = selectedMeal!!.isManual
        binding.fiber.isEnabled = selectedMeal!!.isManual
    }
}

/*
 * Shows a dialog for logging one manual exercise. The user picks an exercise from a loaded list,
 * or switches to custom mode to type a name and attach a picked image, then chooses a date and
 * enters sets, repeats and weight. Saving runs SaveExerciseJob with a model from buildModel. For
 * exercises with a device, scanning a matching code instead opens WOActivity with that model. The
 * fields selectedExercise, isCustom, image and selectedDate are shared by validateInput and
 * buildModel, and every success path signals the activity-scoped view model before dismissing.
 */
package de.lorletec.ui.home.blocks.training

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import app.gallery.PickerResults
import app.contracts.ImageLoader
import app.keyboard.ImeUtils
import workout.Exercise
import parcel.ParcelableWrapper
import picker.SublimePickerHelper
import androidx.activity.result.ActivityResult as ActivityResultData
import styling.ButtonStyler
import app.util.showLongToast
import app.util.showShortToast
import app.util2.BundleUtils
import app.util2.ButtonStyleUtils
import app.util2.DateUtils
import app.util2.MapUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints
import app.web.ImagePicker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.android.material.progressindicator.IndeterminateDrawable
import de.lorletec.R
import de.lorletec.core.image.VisionManager
import de.lorletec.core.jobs.exercises.LoadExercisesJob
import de.lorletec.core.jobs.exercises.SaveExerciseJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.DialogAddExerciseBinding
import de.lorletec.model.common.Image
import de.lorletec.ui.dialog.BaseDialog
import de.lorletec.ui.gyms.WOActivity
import de.lorletec.utils.ImageCompat
import de.lorletec.view.DropDownViews
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class AddExerciseDialog : BaseDialog<DialogAddExerciseBinding>() {

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var tracker: ApiEndpoints

    @Inject
    lateinit var appSettings: AppSettings

    /**
     * Scoped to the hosting activity, so signal() reaches whoever observes it there after this
     * dialog is gone.
     */
    private val viewModel by activityViewModels<ObservableFlagViewModel>()

    /**
     * Starts as the current moment and is replaced only when the picker returns a different
     * normalized day.
     */
    private var selectedDate: Date = Date()
    private var selectedExercise: Exercise? = null
    private var image: Image? = null
    private var visionResultCode: String? = null
    private var isCustom: Boolean = false
    /**
     * Stays null until the load job delivers. Once loaded, its last element is the synthetic
     * custom entry added in onViewCreated.
     */
    private var exercises: ArrayList<Exercise>? = null
    /**
     * Set in setupSpinner to 85% of the view width and handed to the spinner adapter.
     */
    private var imageWidth: Int = 0
    /**
     * 8dp in pixels. Used both as the image loader padding and as the corner radius of selected
     * exercise images.
     */
    private var padding: Int = 0
    private var keiserEnabled: Boolean = false

    override val title: String
        get() = "Add Manual Exercise"

    private fun readConfig() {
        padding = UiUtils.dpToPx(resources, 8)
        keiserEnabled = settings.features().enableKeiser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateDateText()
        readConfig()

        // Only loads while no list is held. The spinning drawable and the disabled name field stay
        // until the job's finish callback removes them.
        if (exercises == null) {
            val holder = ButtonStyleUtils.createSpinnerStyle(
                binding.exerciseNameEdit.context,
                binding.exerciseNameEdit.textColors.defaultColor
            )
            val progress = IndeterminateDrawable.createCircularDrawable(binding.exerciseNameEdit.context, holder)
            val drawable = DrawableCompat.wrap(progress).mutate()
            // TextViewCompat.setCompoundDrawablesRelative does not size drawables, so bounds must
            // be set here or the progress drawable would not be drawn. setVisible(true, true)
            // restarts its animation.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.setVisible(true, true)
            TextViewCompat.setCompoundDrawablesRelative(binding.exerciseNameEdit, null, null, drawable, null)
            binding.exerciseNameEdit.isEnabled = false

            // first start loading exercises
            LoadExercisesJob(this)
                .onFinish {
                    ViewUtils.visible(binding.exerciseSpinner)

                    val drawables = binding.exerciseNameEdit.compoundDrawablesRelative
                    // Stops any running animation before the drawable is removed, so it does not
                    // keep animating off-screen.
                    drawables.forEach { if (it is Animatable) it.stop() }

                    TextViewCompat.setCompoundDrawablesRelative(binding.exerciseNameEdit, null, null, null, null)

                    binding.exerciseNameEdit.isEnabled = true
                    ViewUtils.requestFocus(binding.exerciseNameEdit)
                }
                .start {
                    // A null result leaves the spinner without an adapter, and only the custom
                    // button remains as a way forward.
                    if (it != null) {
                        exercises = it as ArrayList<Exercise>
                        // The appended entry always sits at index size - 1, which onItemSelected
                        // treats as the custom choice. With 3 loaded exercises the list grows to
                        // 4, and position 3 enables custom mode.
                        exercises?.add(
                            Exercise().apply {
                                title = getString(R.string.use_custom_exercise)
                            })
                        setupSpinner()
                    }
                }
        }
    }

    private fun enableCustomMode() {
        isCustom = true
        // Only in custom mode can the image be tapped to pick a picture. Selecting a catalog
        // exercise turns this off again.
        binding.exerciseImage.isClickable = true
        updateVisibility()
    }

    private fun showDatePicker() {
        UiUtils.hideKeyboard(activity)

        // The picker is limited to the past year, up to today.
        val oneYearAgo = Calendar.getInstance()
        oneYearAgo.add(Calendar.YEAR, -1)

        SublimePickerHelper.with(childFragmentManager)
            .color(settings.theme().accentColor())
            .date(selectedDate)
            .maxDate(Calendar.getInstance())
            .minDate(oneYearAgo)
            .show { onDateSelected(it) }
    }

    private fun onDateSelected(selected: Calendar) {
        // Normalizing first means that picking the same day again compares equal, so the text is
        // not rewritten.
        DateUtils.normalize(selected)
        if (selected.time != selectedDate) {
            selectedDate = selected.time
            updateDateText()
        }
    }

    private fun pickImage() {
        ImagePicker.pick(this, settings.theme()) { onImagePicked(it) }
    }

    private fun onImagePicked(activityResult: ActivityResultData?) {
        setImage(activityResult)
    }

    private fun setImage(result: ActivityResultData?) {
        // A null result gives null data, which leads to a null pick and the early return below.
        val picked = ImageCompat.fromPickerListSingle(PickerResults.fromIntent(result?.data))
        // A pick that yields no image keeps any earlier chosen image and the picture the view
        // shows.
        if (picked == null) return
        image = picked
        // Clears tint, foreground and scale set for the placeholder before the picked image is
        // shown.
        styleImageView()
        ImageLoader.load(context, image, binding.exerciseImage, padding)
    }

    /** Removes possibly set color or tint */
    private fun styleImageView() {
        binding.exerciseImage.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.exerciseImage.imageTintList = null
        // View.foreground exists only from API 23, so older devices keep whatever foreground they
        // have.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.exerciseImage.foreground = null
        }
    }

    private fun scanVisionCode() {

        // Stops when an exercise is selected whose equipment string is missing or empty.
        if (selectedExercise != null && selectedExercise?.equipment?.equipment.isNullOrEmpty()) {
            showLongToast(context, R.string.no_equipment_device)
            return
        }
        // The check is `!= false`, so a missing exercise, missing settings or a missing device
        // string all stop here, as does a string with fewer than four colons. For example,
        // "AA:BB:CC:DD:EE:FF" has 5 colons and passes, while "AA:BB:CC" has 2 and shows the toast.
        if (selectedExercise?.exercise_settings?.keiser_device?.count { it == ':' }?.let { it < 4 } != false) {
            showLongToast(context, R.string.no_valid_mac)
            return
        }

        // The same rules as saving, so a scan cannot start with fields that a save would reject.
        if (!validateInput()) return

        val activity = requireActivity()
        val visionManager = VisionManager(activity)
        // The callback's code argument is ignored. Only the returned intent is inspected.
        visionManager.startVisionForResult(256) { intent, code ->
            onScanResult(intent)
        }
    }

    private fun onScanResult(intent: Intent) {
        val code = intent.getStringExtra("VISION_RESULT_CODE")
        if (!code.isNullOrEmpty()) {
            visionResultCode = code
            // check for the correct QR code
            if (selectedExercise?.equipment?.equipment?.equals(code, true) == true) {
                val model = buildModel()

                WOActivity.start(
                    this,
                    "Create Exercise",
                    BundleUtils.of(
                        "KEY_MANUAL_EXERCISE",
                        ParcelableWrapper.wrap(model)
                    )
                ) { onCreateResult(it) }
            } else {
                // notify user
                showShortToast(activity, R.string.wrong_equipment_device)
                return
            }
        } else {
            showLongToast(context, "Invalid QR code")
            return
        }
    }

    private fun onCreateResult(res: ActivityResultData) {
        // The dialog closes whatever the result, but the host is signalled only when the activity
        // reports RESULT_OK.
        if (res.resultCode == Activity.RESULT_OK) {
            // notify hosting activity
            viewModel.signal()
        }
        dismiss()
    }

    private fun saveExercise() {
        if (!validateInput()) {
            return
        }

        UiUtils.hideKeyboard(activity, view)
        // Keeps an outside tap from dismissing the dialog while the save job is running. onError
        // turns this back on.
        dialog?.setCanceledOnTouchOutside(false)

        // styling
        val b = binding.save
        // The style applied here is what onFinish later undoes by stopping an animatable icon and
        // clearing it.
        ButtonStyleUtils.applyStyle(b, ButtonStyleUtils.createStyle(b.context, b.textColors.defaultColor))
        b.isEnabled = false

        // hide some unnecessary views
        ViewUtils.hide(binding.close)
        // Hidden during the save. Only onError shows these views again, since success dismisses
        // the dialog.
        ViewUtils.hide(binding.customGroup)
        ViewUtils.hide(binding.exerciseImage)
        ViewUtils.hide(binding.exerciseNameEdit)

        // job which is saving the exercise
        SaveExerciseJob(this, buildModel())
            .onFinish {
                // clear styling and enabled state
                binding.save.apply {
                    (icon as? Animatable)?.stop()
                    icon = null
                    isEnabled = true
                }
            }
            .onError { _, message ->
                // show message
                showLongToast(context, message)
                // show views that were hidden again
                ViewUtils.show(binding.close)
                ViewUtils.show(binding.customGroup)
                ViewUtils.show(binding.exerciseImage)
                ViewUtils.show(binding.exerciseNameEdit)

                // make dialog dismissable by touching the outside
                dialog?.setCanceledOnTouchOutside(true)
            }
            .start {
                // Success path: toast, signal the host, then close.
                showShortToast(context, R.string.workout_saved)
                // notify the host that a new exercise was added
                viewModel.signal()
                // and close the dialog
                dismiss()
            }
    }

    private fun updateDateText() {
        binding.date.text = DateUtils.format(selectedDate)
    }

    private fun updateVisibility() {
        ViewUtils.visible(binding.exerciseImage)
        ViewUtils.setVisible(binding.customButton, !isCustom)
        ViewUtils.setVisible(binding.exerciseSpinner, !isCustom)
        // The input group shows in custom mode or once a catalog exercise is chosen. Before either
        // happens, only the button, spinner and image are shown.
        ViewUtils.setVisible(binding.customGroup, isCustom || selectedExercise != null)
        ViewUtils.setVisible(binding.exerciseNameEdit, isCustom)
    }

    /**
     * Checks every field before returning, so all missing fields get their error at once. Custom
     * mode needs weight and name. Catalog mode needs a selection, and needs sets and repeats only
     * when the exercise has a device string.
     */
    private fun validateInput(): Boolean {
        var error = false
        if (isCustom) {
            if (binding.weight.text.toString().isEmpty()) {
                binding.weight.error = getString(R.string.validation_required)
                error = true
            }
            if (binding.exerciseNameEdit.text.toString().isEmpty()) {
                binding.exerciseNameEdit.error = getString(R.string.validation_required)
                error = true
            }
        } else {
            if (selectedExercise == null) {
                showLongToast(context, R.string.must_choose_exercise)
                error = true
            } else {
                val settings = selectedExercise!!.exercise_settings
                if (!settings?.keiser_device.isNullOrEmpty()) {
                    if (binding.sets.text.toString().isEmpty()) {
                        binding.sets.error = getString(R.string.validation_required)
                        error = true
                    }
                    if (binding.repeats.text.toString().isEmpty()) {
                        binding.repeats.error = getString(R.string.validation_required)
                        error = true
                    }
                }
            }
        }

        return !error
    }

    private fun buildModel(): NewWorkoutModel {
        val date = selectedDate
        val setsStr = binding.sets.text.toString()
        // Sets falls back to 0 when the field is empty or not a number, such as "abc". Weight and
        // repeats go into the model as raw text.
        var sets = 0
        if (setsStr.isNotEmpty()) {
            try {
                sets = Integer.parseInt(setsStr)
            } catch (e: Exception) {

            }
        }
        val weight = binding.weight.text.toString()
        val repeats = binding.repeats.text.toString()
        val model = NewWorkoutModel(date, sets, weight, repeats)

        // Custom mode copies the picked image's file data. Catalog mode instead copies the
        // exercise id, device fields and template image metadata.
        if (isCustom) {
            model.title = binding.exerciseNameEdit.text.toString()

            val image = image
            if (image != null) {
                // custom image
                model.customDeleteFileAfterUpload = image.deleteFileAfterUpload
                model.customUri = image.uri
                model.customFile = image.file
                model.customFilePath = image.filePath
            }
        } else if (selectedExercise != null) {
            model.title = selectedExercise!!.title
            model.parentExerciseId = selectedExercise!!.id
            model.keiserMac = selectedExercise!!.exercise_settings?.keiser_device
            model.keiserEquipment = selectedExercise!!.equipment?.equipment

            val img = selectedExercise!!.simpleMedia
            if (img != null) {
                model.templateCloudinaryId = img.cloudinary_id
                model.templateCloudinaryName = img.cloudinary_name
                model.templateWidth = img.width
                model.templateHeight = img.height
            }
        }
        return model
    }

    private fun setupSpinner() {
        // Uses 300dp when the view is not available. A 1000px wide view gives an imageWidth of
        // 850.
        val width = view?.width ?: UiUtils.dpToPx(resources, 300)
        imageWidth = (width * 0.85f).toInt()

        val adapter = TrainingHistorySpinnerAdapter(this, imageWidth, exercises)
        adapter.setNotifyOnChange(true)

        val dropDown = DropDownViews<Exercise>(binding.exerciseSpinner)
        dropDown.setAdapter(adapter)
        binding.exerciseSpinner.onItemSelectedListener = object : DropDownViews.SimpleItemSelectedListener() {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // the last entry is the custom exercise item
                if (position == (exercises?.size ?: 0) - 1) {
                    enableCustomMode()
                    return
                }

                if (exercises != null && exercises!!.size == 1) {
                    // no exercises
                    return
                }

                // An index with no item is ignored and leaves the current selection unchanged.
                val exercise = dropDown.getItem(position) ?: return

                isCustom = false
                selectedExercise = exercise

                val setting = selectedExercise?.exercise_settings
                // Prefills sets from the settings, and repeats and weight from the first set_data
                // entry. If the exercise has no settings, the fields keep whatever they held.
                setting?.let {
                    binding.sets.setText(it.sets.toString())

                    val weight = it.set_data
                    if (!weight.isNullOrEmpty()) {
                        binding.repeats.setText(weight[0]?.repeats)
                        binding.weight.setText(weight[0]?.weight)
                    } else {
                        binding.repeats.setText("")
                        binding.weight.setText("")
                    }
                }

                updateVisibility()
                // The scan button appears only when the feature flag is on and the exercise has a
                // device string. scanVisionCode then checks that string more strictly.
                val show = keiserEnabled && !exercise.exercise_settings?.keiser_device.isNullOrEmpty()
                ViewUtils.setVisible(binding.scanButton, show)

                val url: String? = exercise.imageUrl()
                styleImageView()
                // Catalog images cannot be tapped. They are cropped and given rounded corners
                // using the same padding value as the radius.
                binding.exerciseImage.isClickable = false
                Glide.with(this@AddExerciseDialog).load(url)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                    .transform(CenterCrop(), RoundedCorners(padding))
                    .into(binding.exerciseImage)
            }
        }

        // Shown here as well as in the load job's finish callback, since the two run in an order
        // decided by the job.
        ViewUtils.visible(binding.exerciseSpinner)
    }

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        binding = DialogAddExerciseBinding.inflate(inflater, parent, false)

        binding.customButton.setOnClickListener { enableCustomMode() }
        binding.exerciseImage.setOnClickListener { pickImage() }
        binding.close.setOnClickListener { dismiss() }
        binding.save.setOnClickListener { saveExercise() }

        binding.date.setOnClickListener { showDatePicker() }
        binding.scanButton.setOnClickListener { scanVisionCode() }

        // Pressing the keyboard's done action in the repeats field saves, just like the save
        // button.
        ImeUtils.bindDoneCallback(binding.repeats) { saveExercise() }

        // The fields start out holding the hint strings as real text, and the lambda passed to
        // ButtonStyler.bind is what clears all three.
        binding.weight.setText(R.string.weight_hint)
        binding.sets.setText(R.string.sets_hint)
        binding.repeats.setText(R.string.repeats_hint)

        ButtonStyler.bind(
            {
                binding.weight.setText("")
                binding.sets.setText("")
                binding.repeats.setText("")
            }, binding.weight, binding.sets, binding.repeats
        )
    }

    override fun applyInsets() {
        val configuration = settings.configuration()
        // Insets are applied only when the configuration reports itself active. Otherwise the
        // layout's own spacing is kept.
        if (configuration.isActive) {
            configuration.applyTo(binding.save)

            configuration.applyInsets(true, false, binding.header, binding.customButton)
            MapUtils.applyMargin(configuration.bottomInset, UiUtils.dpToPx(resources, 1), binding.customButton)
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Each call creates a fresh dialog tagged with the class's simple name, so no earlier
            // state or loaded list carries over.
            val adf = AddExerciseDialog()
            adf.show(fm, AddExerciseDialog::class.java.simpleName)
        }
    }
}

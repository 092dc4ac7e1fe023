/*
 * Runs a multi-step profile completion flow for the signed-in user and saves the result. onCreate
 * builds a CheckoutState from the session user, settings and colors, then hands it to the shared
 * CheckoutViewModel. It observes the view model's event codes to open pickers, menus, web dialogs
 * or the save job. Picker results come back through onActivityResult, are written into the same
 * state and are announced with further events. A StepNavigator swaps step fragments into
 * R.id.frameId, and a back callback maps the visible fragment to the previous step or to
 * finishing.
 */
package de.lorletec.ui.auth

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.checkout.AvatarFragment
import app.checkout.CheckoutEvent
import app.checkout.CheckoutState
import app.checkout.CheckoutViewModel
import app.checkout.CustomerDataFragment
import app.checkout.PaymentFragment
import app.checkout.StepNavigator
import app.model.Gender
import app.eventbus.BooleanFlags
import app.contracts.ImageLoader
import app.keyboard.ImeUtils
import picker.ImagePickerResults
import pusher.PusherClient
import app.util2.ButtonStyleUtils
import app.util2.MapUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints
import web.WebHelper
import de.lorletec.AppFlags
import de.lorletec.R
import de.lorletec.core.jobs.profile.PaymentInfoJob
import de.lorletec.core.jobs.profile.SaveProfileJob
import de.lorletec.core.jobs.project.LoadShopSettingsJob
import de.lorletec.databinding.ActivityCompleteProfileBinding
import de.lorletec.model.common.Image
import de.lorletec.ui.auth.fragment.AuthFragmentHelper
import de.lorletec.ui.base.BaseBindingActivity2
import de.lorletec.ui.base.BaseImageUploadDialogFragment
import de.lorletec.ui.profile.SelectPoiActivity
import de.lorletec.ui.webview.WebViewDialogFragment
import de.lorletec.utils.ImageCompat
import java.util.Calendar
import javax.inject.Inject

class CompleteProfileActivity : BaseBindingActivity2<ActivityCompleteProfileBinding>() {

	override fun getScreenName(): String = "Complete profile"

	/**
	 * Assigns the binding field as a side effect before returning it. The back view routes through
	 * onBackPressed, so the dispatcher callback registered in onCreate decides what back does.
	 */
	override fun inflateBinding(layoutInflater: LayoutInflater): ActivityCompleteProfileBinding {
		ActivityCompleteProfileBinding.inflate(layoutInflater).also { binding = it }
		binding.back.setOnClickListener { onBackPressed() }
		return binding
	}

	/**
	 * Activity-scoped through viewModels(), so the state and event stream survive configuration
	 * changes.
	 */
	private val viewModel by viewModels<CheckoutViewModel>()

	@Inject
	lateinit var pusherClient: PusherClient

	@Inject
	lateinit var glideUtils: ImageLoader

	@Inject
	lateinit var webUtils: ApiEndpoints

	/**
	 * Null until onCreate creates it, so every use is null-checked.
	 */
	private var stepper: StepNavigator? = null
	/**
	 * Becomes true only when BooleanFlags.CUSTOM_APP is set and the item style reports isCustom.
	 * It then decides back behaviour on the customer data step and the back button visibility on
	 * step 2.
	 */
	private var customApp = false
	/**
	 * onCreate copies these color fields into the state, so they are still 0 or null there unless
	 * applyTheme has already run.
	 */
	private var primaryColor = 0
	private var accentColor = 0
	private var textColorList: ColorStateList? = null
	private var hintColorList: ColorStateList? = null

	override fun applyTheme() {
		AuthFragmentHelper.setupStyledLabels(resources, binding.header, binding.subheader)

		val style = sessionState().themeColors
		primaryColor = style.primaryColor()
		textColorList = style.tintList()
		accentColor = style.accentColor()

		// Hints reuse the text colors by default. With a custom style they get a fixed color
		// instead, and the create-account button is restyled.
		hintColorList = textColorList
		if (itemStyle.hasCustomStyle()) {
			hintColorList = ColorStateList.valueOf(Color.parseColor("#b2b2b2"))
			MapUtils.styleButton(this, 0, textColorList, accentColor, binding.createAccount)
		}
	}

	@Suppress("deprecation")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// result of the studio selection
		if (requestCode == 214 && resultCode == Activity.RESULT_OK && data != null) {
			// A missing or empty POI id clears both studio fields, so returning without a choice
			// removes a previous studio. Event 3 is sent in both cases, and the return keeps the
			// image-picker check below from also handling this result.
			val idPoi = data.getStringExtra("EXTRA_POI")
			val state = viewModel.state
			if (idPoi != null && idPoi.isNotEmpty()) {
				state?.studioCode = idPoi
				state?.studioName = data.getStringExtra("EXTRA_POI_TITLE")
			} else {
				state?.studioCode = null
				state?.studioName = null
			}
			viewModel.sendEvent(CheckoutEvent(3))
			return
		}

		if (ImagePickerResults.shouldHandle(requestCode, resultCode, data)) {
			val images = ImagePickerResults.getImages(data)
			// Only the first picked image is used. avatar must be set before avatarBitmap, because
			// the bitmap is loaded from it. Event 5 is sent afterwards.
			if (images != null && !images.isEmpty()) {
				viewModel.state?.avatar = ImageCompat.fromPicker(images[0])

				viewModel.state?.avatarBitmap = WebHelper.loadAvatarBitmap(this, viewModel.state?.avatar)

				viewModel.sendEvent(CheckoutEvent(5))
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		ImeUtils.setupImePadding(getWindow(), binding.root, binding.bg)

		val customItem = itemStyle
		val user = sessionStateProvider().get().user()
		val settings = sessionStateProvider().get().userData()

		val inputPrimaryColor: Int
		val inputAccentColor: Int
		val surfaceColor: Int

		// Input colors come from the custom item style when present, otherwise from app resources,
		// with a dark or white surface to match.
		if (customItem.hasCustomStyle()) {
			inputPrimaryColor = customItem.primaryColor
			inputAccentColor = customItem.accentColor()
			surfaceColor = Color.parseColor("#333333")
		} else {
			inputPrimaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
			inputAccentColor = ContextCompat.getColor(this, R.color.colorAccent)
			surfaceColor = Color.WHITE
		}
		val surfaceTint = ColorStateList.valueOf(surfaceColor)
		val hint = getString(R.string.postal_address) + ": " + getString(R.string.birthdate)
		val placeIcon = MapUtils.loadIcon(R.drawable.place_marker, this, primaryColor)

		// The theme colors read from the fields here decide how the state is styled.
		val state = CheckoutState(-1,
			primaryColor,
			inputPrimaryColor,
			-1,
			ContextCompat.getColor(this, 2131101077),
			2131953299,
			inputAccentColor,
			accentColor,
			textColorList,
			hintColorList,
			surfaceTint,
			placeIcon,
			hint,
			glideUtils)

		state.address = user.address
		state.zip = user.zip
		state.city = user.city
		state.country = user.country
		state.email = user.email
		state.countryNames = sessionState().countryNames

		val birthDate = user.birthDate
		// A birth date at epoch time 0 counts as unset and leaves state.birthDate at its default.
		if (birthDate != null && birthDate.time != 0L) {
			val cal = Calendar.getInstance()
			cal.time = user.birthDate
			state.birthDate = cal
		}

		state.firstName = user.firstName
		state.lastName = user.lastName
		state.gender = user.gender as Gender?
		state.studioCode = settings.studioId
		state.studioName = settings.studioTitle

		if (AppFlags.isStudioHintEnabled()) {
			state.studioHint = getString(R.string.studio_hint) + " (" + getString(R.string.optional) + ")"
		}

		if (!user.avatarUrl.isNullOrEmpty()) {
			state.avatar = Image.fromUrl(user.avatarUrl)
		}

		// Example: CUSTOM_APP set but isCustom false gives customApp false and requiresAvatar
		// false, while requiresStudio is still true.
		if (BooleanFlags.CUSTOM_APP) {
			customApp = customItem.isCustom
			state.requiresAvatar = customApp
			state.requiresStudio = true
		}

		// These requirements and the lock apply in every configuration, whatever the branch above
		// chose.
		state.requiresPersonalInfo = true
		state.requiresAddress = true
		state.requiresCity = true
		state.requiresZip = true
		state.requiresCountry = true
		state.isLocked = true

		// The state is pushed before the observers and the stepper are set up, so both work on
		// this populated state.
		viewModel.updateState(state)

		// setup command observers
		viewModel.events?.observe(this) { command ->
			if (DEBUG) Log.d("DBG.CompleteProfileAct", "command.observe: " + CheckoutEvent.describe(command))
			when (command.code) {
				// step changed
				1 -> updateUiOnStep(command.payload as Int)

				// select studio
				2 -> {
					UiUtils.hideKeyboard(this)
					SelectPoiActivity.startPickingPoi(this, true)
				}

				// select avatar
				4 -> {
					UiUtils.hideKeyboard(this)

					val params = BaseImageUploadDialogFragment.MediaUploadParams()
					params.allowMultipleItems = false
					params.showImages = true
					params.showVideo = false
					params.configuration(itemStyle)

					WebHelper.openMediaUpload(this, params)
				}

				// select country
				12 -> {
					// The payload must be the TextView that opened the menu; it anchors the popup
					// and receives the choice.
					val anchor = command.payload as TextView
					val popup = PopupMenu(this, anchor)
					val menu = popup.menu

					val countryList = sessionState().countryNames
					if (countryList != null) {
						// convert country map to menu
						for ((key, value) in countryList) {
							// Each menu item id is the hash of its country key. The click listener
							// later maps the id back to a key.
							menu.add(0, key.hashCode(), 0, value)
						}
					}

					popup.setOnMenuItemClickListener { mi ->
						val itemId = mi.itemId
						val countries = sessionState().countryNames
						// find selected item by id
						val entry = countries?.entries?.firstOrNull { it.key.hashCode() == itemId }
						if (entry != null) {
							val k = entry.key
							// update anchor text and tag with selected item
							anchor.text = entry.value
							// The country key goes into the tag and the display name into the
							// text; event 9 then reports the change.
							anchor.tag = k
							viewModel.sendEvent(CheckoutEvent(9))
						}
						false
					}
					popup.show()
				}

				// show the customer's web document
				10 -> {
					// Nothing happens when no CUSTOMER_ID is stored. Otherwise the dialog's close
					// callback leads on to showDatePicker.
					val cId = prefs.getStringOrNull("CUSTOMER_ID")
					if (cId != null && cId.isNotEmpty()) {
						val title = getString(R.string.privacy_policy)
						val url = webUtils.fetchDnmqUrl(cId)
						WebViewDialogFragment.show(title, url, supportFragmentManager) {
							showDatePicker()
						}
					}
				}

				14 -> saveProfile()

				15 -> openPusherDialog()
			}
		}

		stepper = StepNavigator(this, state, viewModel, R.id.frameId, binding.createAccount)

		// ensure back button shows previous step
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				val current = supportFragmentManager.findFragmentById(R.id.frameId)
				if (current == null || current is AvatarFragment) {
					this@CompleteProfileActivity.finish()
				} else if (current is CustomerDataFragment) {
					if (!customApp) {
						this@CompleteProfileActivity.finish()
					} else if (stepper != null) {
						stepper!!.showStep(1)
					}
				} else if (current is PaymentFragment && stepper != null) {
					stepper!!.showStep(2)
				}
			}
		})

		observeProfileValidity()

		ImeUtils.adjustForIme(this, binding.root, binding.content, false)
	}

	// loads the shop settings into the state and shows the create account button afterwards
	private fun observeProfileValidity() {
		// The create-account button is shown only once the shop settings have loaded and their
		// billing info is stored in the state.
		LoadShopSettingsJob(this).withCallback { billing ->
			viewModel.state.billingInfo = billing
			ViewUtils.show(binding.createAccount)
		}.run()
	}

	private fun showDatePicker() {
		// Event 16 is sent only after PaymentInfoJob calls back.
		PaymentInfoJob(this).runWithCallback {
			viewModel.sendEvent(CheckoutEvent(16))
		}
	}

	private fun saveProfile() {
		// Event 6 is sent first. The button is then disabled and relabelled so it cannot start a
		// second save while this one runs.
		viewModel.sendEvent(CheckoutEvent(6))

		// update button so it looks like the button has been pressed
		val button = binding.createAccount
		ButtonStyleUtils.applyTint(button, ButtonStyleUtils.disabledTint(button.context, button.textColors.defaultColor))
		button.isEnabled = false
		button.setText(R.string.saving_title)

		if (DEBUG) Log.d("DBG.CompleteProfileAct", "saveProfile: runStart")
		val state = viewModel.state
		// The error and success callbacks both stop an animated icon, clear it, re-enable the
		// button, restore its label and send event 7. Only success also moves on to step 3.
		SaveProfileJob(state, this).setErrorUiCallback { _, _ ->
			if (DEBUG) Log.d("DBG.CompleteProfileAct", "saveProfile: onError")
			val saveBtn = binding.createAccount
			if (saveBtn.icon is Animatable) {
				val drawable = saveBtn.icon as Animatable
				drawable.stop()
			}
			saveBtn.icon = null
			saveBtn.isEnabled = true
			binding.createAccount.setText(R.string.save)

			viewModel.sendEvent(CheckoutEvent(7))
		}.runWithCallback {
			if (DEBUG) Log.d("DBG.CompleteProfileAct", "saveProfile: runEnd")

			val saveBtn = binding.createAccount
			if (saveBtn.icon is Animatable) {
				val drawable = saveBtn.icon as Animatable
				drawable.stop()
			}
			saveBtn.icon = null
			saveBtn.isEnabled = true
			binding.createAccount.setText(R.string.save)

			// show step 3
			if (stepper != null) {
				stepper!!.showStep(3)
			}

			viewModel.sendEvent(CheckoutEvent(7))
		}
	}

	private fun openPusherDialog() {
		AuthFragmentHelper.logoutToMain(this, pusherClient)
	}

	// updates the back button visibility for the current step
	private fun updateUiOnStep(currentStep: Int) {
		if (DEBUG) Log.d("DBG.CompleteProfileAct", "updateUiOnStep: " + CheckoutEvent.stepName(currentStep))
		// Steps 1 and 3 always hide back, and step 2 shows it only for customApp. Other step
		// values leave its visibility unchanged.
		when (currentStep) {
			3 -> {
				ViewUtils.hide(binding.back)
			}
			2 -> {
				ViewUtils.setVisibleIf(binding.back, customApp)
			}
			1 -> ViewUtils.hide(binding.back)
		}
	}

	companion object {
		/**
		 * With DEBUG false, none of the guarded log calls run.
		 */
		private val DEBUG = false

		fun start(activity: Activity) {
			val intent = Intent(activity, CompleteProfileActivity::class.java)
			// FLAG_ACTIVITY_NEW_TASK is set on the intent before the activity is started from the
			// given activity.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			activity.startActivity(intent)
		}
	}

}

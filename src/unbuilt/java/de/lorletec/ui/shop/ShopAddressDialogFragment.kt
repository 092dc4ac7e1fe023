/*
 * Shows a dialog that collects a billing address and, optionally, a separate shipping address,
 * then saves them through SaveProfileJob. onCreate starts LoadShopSettingsJob, whose callback
 * stores the loaded order and chooses between a combined and a separate-shipping layout.
 * onViewCreated prefills the billing fields from the profile in settings. Country fields open a
 * popup menu that stores the country code in the view's tag and shows the country name as text.
 * submit runs validateForm, which copies the view text into the two Address objects, then writes
 * them onto the order. Every dismissal posts a command to the shared view model.
 */
package de.lorletec.ui.shop

import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.checkout.CheckoutState
import app.contracts.SessionState
import de.lorletec.R
import de.lorletec.core.jobs.profile.SaveProfileJob
import de.lorletec.core.jobs.project.LoadShopSettingsJob
import de.lorletec.databinding.FragmentShopAddAddressBinding
import de.lorletec.ui.dialog.BaseDialog
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.home.HomeCommandDispatcher
import app.discount.Address
import app.discount.Order
import app.util2.KeyboardUtils
import app.util2.SimpleTextWatcher
import app.util2.StyleUtils
import app.util2.UiUtils
import app.util2.ViewUtils

class ShopAddressDialogFragment : BaseDialog<FragmentShopAddAddressBinding>() {

    /**
     * Must be assigned before the views are built. onViewCreated, onBindingInitialized and the
     * country menu read it without a check, and an unset lateinit throws.
     */
    lateinit var settings: SessionState
    /**
     * Set only by the load callback: true when the loaded order has no billing address. submit
     * reads it to decide whether both address lists are written or only the shipping list.
     */
    private var separateShipping: Boolean = false

    /**
     * Null until LoadShopSettingsJob calls back. While it is null, updateCountryDisplay does
     * nothing, and submit's safe calls write no addresses.
     */
    private var order: Order? = null
    /**
     * These two objects are reused for the dialog's whole life. validateForm overwrites their
     * fields from the views on every submit, so they hold the last submitted or prefilled values,
     * not live text.
     */
    private val billingAddress = Address()
    private val shippingAddress = Address()

    /**
     * Scoped to the host activity, so onDismiss posts to a dispatcher that the activity and its
     * other fragments share.
     */
    private val viewModel: HomeCommandDispatcher by activityViewModels()

    companion object {

        fun show(childFragmentManager: FragmentManager) {
            ShopAddressDialogFragment().showDialog(childFragmentManager, "ShopAddressDialogFragment")
        }
    }

    /**
     * Opening the menu on focus gain as well as on click means that moving focus into a country
     * field also shows the popup.
     */
    private fun onEditTextFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            showCountryMenu(v)
        }
    }

    /**
     * Prefills the shipping views from billingAddress, which holds the profile values or the last
     * validated input, not the text currently typed in the billing views. The country view's tag
     * gets the code, and its text gets the looked-up name.
     */
    private fun fillShippingFields() {
        shippingAddress.copyFrom(billingAddress)
        binding.firstNameShipping.setText(shippingAddress.first_name)
        binding.lastNameShipping.setText(shippingAddress.last_name)
        binding.emailShipping.setText(shippingAddress.email)
        binding.addressShipping.setText(shippingAddress.address)
        binding.cityShipping.setText(shippingAddress.city)
        binding.zipShipping.setText(shippingAddress.zip)
        binding.stateShipping.setText(shippingAddress.region_state)
        binding.phoneShipping.setText(shippingAddress.phone)
        binding.countryShipping.tag = shippingAddress.country
        (binding.countryShipping.tag as String?)?.also {
            // A null name map or an unknown code gives empty text. If the tag is null, the text is
            // left unchanged.
            binding.countryShipping.setText(settings.countryNames()?.get(it) ?: "")
        }
    }

    /**
     * Builds a new popup on every call, with one item per entry of the country-name map, titled
     * with the name. When the map is null, the popup shows with no items.
     */
    private fun showCountryMenu(view: View) {
        val c = requireContext()
        val popUp = PopupMenu(c, view)
        val menu = popUp.menu
        // Each item id is the hash code of its country code
        settings.countryNames()?.forEach { (key, value) ->
            menu.add(Menu.NONE, key.hashCode(), Menu.NONE, value)
        }
        popUp.setOnMenuItemClickListener { item -> onCountryMenuItemClick(view, item) }
        popUp.show()
    }

    /**
     * Looks up the clicked id by hashing each country code again. The first entry whose hash
     * matches writes its name as the text and its code as the tag, which validateForm later reads.
     * If nothing matches, the view is unchanged. The method returns false in every case.
     */
    private fun onCountryMenuItemClick(view: View, item: MenuItem): Boolean {
        val id = item.itemId
        settings.countryNames()?.entries?.firstOrNull { it.key.hashCode() == id }?.also {
            val key = it.key
            val value = it.value
            val v = view as TextView
            v.apply {
                text = value
                tag = key
            }
        }
        return false
    }

    /**
     * Appends to whatever hint is present. It is called once from onCreateBinding, and a second
     * call would add a second " *".
     */
    private fun appendRequiredMarks(vararg field: TextView) {
        field.forEach {
            it.hint = "${it.hint} *"
        }
    }

    /**
     * Replaces the billing country text, which onViewCreated set to the raw code, with the name
     * from the map. For example, tag "DE" with the map {"DE" -> "Germany"} shows "Germany". An
     * unknown code shows empty text and keeps the tag.
     */
    private fun updateCountryDisplay() {
        if (order == null) return
        settings.countryNames()?.takeUnless { it.isEmpty() }?.also { cn ->
            (binding.country.tag as String?)?.let {
                binding.country.setText(cn[it] ?: "")
            }
        }
    }

    /**
     * Only hides errors and never shows them; errors appear only through validateForm. For billing
     * fields (box null), typing any text makes the error INVISIBLE, so its space is kept. For
     * shipping fields, the error becomes GONE only while the box is checked. Clearing a field does
     * not bring its error back.
     */
    private fun bindErrorWatcher(field: EditText, error: TextView, box: CheckBox?) {
        field.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    if (box != null) {
                        if (box.isChecked) {
                            error.visibility = View.GONE
                        }
                    } else {
                        error.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Stops if validation fails, leaving the error views that validateForm showed. Otherwise it
     * builds a locked CheckoutState around the order. With separateShipping, both lists are set.
     * Without it, only shipping_address is set, to the billing address, and billing_address keeps
     * its loaded value.
     */
    private fun submit() {
        if (!validateForm()) return
        KeyboardUtils.hideKeyboard(view)
        // Makes shippingAddress match billing when the shipping form is hidden, because
        // validateForm skipped reading the shipping views in that case.
        if (binding.sameAsBilling.isChecked) {
            shippingAddress.copyFrom(billingAddress)
        }

        val checkout = CheckoutState()
        checkout.billingInfo = order
        checkout.isLocked = true

        if (separateShipping) {
            order?.billing_address = listOf(billingAddress)
            order?.shipping_address = listOf(shippingAddress)
        } else {
            order?.shipping_address = listOf(billingAddress)
        }

        // Disabling the button before the job starts prevents a second submit while the save runs.
        // The error callback stops any animated icon, clears it and re-enables the button. Success
        // dismisses the dialog, and that dismissal then posts through onDismiss.
        val cb = binding.submit
        UiUtils.applyTint(cb, UiUtils.disabledColor(cb.context, cb.textColors.defaultColor))
        cb.isEnabled = false
        SaveProfileJob(checkout, this).withDelay()
            .setErrorUiCallback { _, _ ->
                val button = binding.submit
                (button.icon as? Animatable)?.stop()
                button.setIcon(null)
                button.isEnabled = true
            }.runWithCallback {
                dismissDialog()
            }
    }

    /**
     * Inflates the binding and wires every listener once. Both country fields open the same menu
     * on click and on focus, and each one writes into the view that opened it.
     */
    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentShopAddAddressBinding.inflate(inflater, container, false)

        binding.country.setOnFocusChangeListener { v, hasFocus ->
            onEditTextFocusChanged(v, hasFocus)
        }
        binding.country.setOnClickListener { showCountryMenu(it) }

        binding.countryShipping.setOnFocusChangeListener { v, hasFocus ->
            onEditTextFocusChanged(v, hasFocus)
        }
        binding.countryShipping.setOnClickListener { showCountryMenu(it) }

        binding.close.setOnClickListener { dismissDialog() }
        binding.submit.setOnClickListener { submit() }
        // Checked hides the shipping form and passes false to visibleError for each shipping error
        // view. Unchecking shows them and prefills the shipping views from the current
        // billingAddress.
        binding.sameAsBilling.setOnCheckedChangeListener { _, isChecked ->
            ViewUtils.visible(binding.shippingForm, !isChecked)

            ViewUtils.visibleError(binding.firstNameErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.lastNameErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.addressErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.countryErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.cityErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.zipErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.emailErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.phoneErrorShipping, !isChecked)
            ViewUtils.visibleError(binding.stateErrorShipping, !isChecked)
            if (!isChecked) {
                fillShippingFields()
            }
        }

        // Billing watchers pass no checkbox, so their errors hide as soon as the field has text.
        bindErrorWatcher(binding.firstName, binding.firstNameError, null)
        bindErrorWatcher(binding.lastName, binding.lastNameError, null)
        bindErrorWatcher(binding.address, binding.addressError, null)
        bindErrorWatcher(binding.country, binding.countryError, null)
        bindErrorWatcher(binding.city, binding.cityError, null)
        bindErrorWatcher(binding.zip, binding.zipError, null)
        bindErrorWatcher(binding.email, binding.emailError, null)
        bindErrorWatcher(binding.phone, binding.phoneError, null)
        bindErrorWatcher(binding.state, binding.stateError, null)

        // Shipping watchers are tied to sameAsBilling, so their errors hide on input only while
        // that box is checked.
        bindErrorWatcher(binding.firstNameShipping, binding.firstNameErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.lastNameShipping, binding.lastNameErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.emailShipping, binding.emailErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.addressShipping, binding.addressErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.cityShipping, binding.cityErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.zipShipping, binding.zipErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.stateShipping, binding.stateErrorShipping, binding.sameAsBilling)
        bindErrorWatcher(binding.phoneShipping, binding.phoneErrorShipping, binding.sameAsBilling)

        bindErrorWatcher(binding.countryShipping, binding.countryErrorShipping, binding.sameAsBilling)

        // Marks all 18 fields that validateForm checks: nine billing and nine shipping.
        appendRequiredMarks(
            binding.firstName, binding.lastName, binding.address, binding.country, binding.city,
            binding.zip, binding.email, binding.phone, binding.state, binding.firstNameShipping,
            binding.lastNameShipping, binding.emailShipping, binding.addressShipping, binding.cityShipping,
            binding.zipShipping, binding.stateShipping, binding.phoneShipping, binding.countryShipping
        )
    }

    /**
     * When the shop is disabled, the submit button, the country fields and the checkbox keep their
     * default styling.
     */
    override fun onBindingInitialized() {
        if (!settings.shop().isEnabled) return
        settings.shop().applyStyle(binding.submit)

        StyleUtils.styleEditText(settings.shop().accentColor(), binding.country)
        StyleUtils.styleEditText(settings.shop().accentColor(), binding.countryShipping)
        StyleUtils.styleCheckBox(binding.sameAsBilling, settings.shop().accentColor())
    }

    override fun getScreenTitle(): String = "Add shop address"

    /**
     * Starts the load before any view exists. The callback writes to binding, so it depends on the
     * binding being set by the time the job calls back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LoadShopSettingsJob(this)
            .withCallback {
                order = it
                ViewUtils.show(binding.content)
                val purge = arrayOf<View>(
                    binding.firstNameError, binding.lastNameError, binding.addressError,
                    binding.cityError, binding.countryError, binding.zipError,
                    binding.emailError, binding.phoneError, binding.stateError
                )
                // Hides only the billing error views. The shipping error views are driven by the
                // sameAsBilling listener.
                UiUtils.hideAll(*purge)
                // No billing address means a separate-shipping layout. In that layout, the
                // checkbox is shown only if the order also lacks a shipping address. An order that
                // has a billing address always hides the checkbox and sets separateShipping to
                // false.
                if (order?.billingAddress() == null) {
                    separateShipping = true
                    binding.title.setText(R.string.title_membership_address)
                    val visible = order?.shippingAddress() == null

                    ViewUtils.visible(binding.sameAsBillingLabel, visible)
                    ViewUtils.visible(binding.sameAsBilling, visible)
                } else {
                    separateShipping = false
                    binding.title.setText(R.string.title_validate_addresses)
                    ViewUtils.hide(binding.sameAsBillingLabel)
                    ViewUtils.hide(binding.sameAsBilling)
                }
                // Runs after order is set, because updateCountryDisplay returns early while order
                // is null.
                updateCountryDisplay()
            }
            .setOnEndUi { ViewUtils.hide(binding.pbShop) }
            .run()
    }

    /**
     * Runs for every dismissal, so ShopAddressAdded is posted whether or not a save happened.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.postCommand(HomeCommand.ShopAddressAdded)
        super.onDismiss(dialog)
    }

    /**
     * Prefills billingAddress and the billing views from the profile. region_state is not
     * prefilled, so the state field starts empty and validateForm treats it as missing until the
     * user fills it. The country view shows the raw code until updateCountryDisplay swaps in the
     * name.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        billingAddress.first_name = settings.profile().firstName()
        billingAddress.last_name = settings.profile().lastName()
        billingAddress.email = settings.profile().email()
        billingAddress.address = settings.profile().address()
        billingAddress.city = settings.profile().city()
        billingAddress.zip = settings.profile().zip()
        billingAddress.phone = settings.profile().phone()
        billingAddress.country = settings.profile().country()
        binding.firstName.setText(billingAddress.first_name)
        binding.lastName.setText(billingAddress.last_name)
        binding.email.setText(billingAddress.email)
        binding.address.setText(billingAddress.address)
        binding.city.setText(billingAddress.city)
        binding.zip.setText(billingAddress.zip)
        binding.phone.setText(billingAddress.phone)
        binding.country.setText(billingAddress.country)
        binding.country.tag = billingAddress.country
    }

    /**
     * Copies each billing view into billingAddress and shows the error view of each empty field.
     * It checks every field without returning early, so all missing fields are flagged at once.
     * For example, an empty zip and an empty phone show both errors and return false. Country
     * comes from the tag, not the text, so a null tag keeps the previous country.
     */
    fun validateForm(): Boolean {
        billingAddress.first_name = ViewUtils.trimmedText(binding.firstName)
        billingAddress.last_name = ViewUtils.trimmedText(binding.lastName)
        billingAddress.address = ViewUtils.trimmedText(binding.address)
        (binding.country.tag as String?)?.also { billingAddress.country = it.trim() }
        billingAddress.city = ViewUtils.trimmedText(binding.city)
        billingAddress.zip = ViewUtils.trimmedText(binding.zip)
        billingAddress.email = ViewUtils.trimmedText(binding.email)
        billingAddress.phone = ViewUtils.trimmedText(binding.phone)
        billingAddress.region_state = ViewUtils.trimmedText(binding.state)
        var valid = true
        if (billingAddress.first_name.isNullOrEmpty()) {
            ViewUtils.show(binding.firstNameError)
            valid = false
        }

        if (billingAddress.last_name.isNullOrEmpty()) {
            ViewUtils.show(binding.lastNameError)
            valid = false
        }
        if (billingAddress.address.isNullOrEmpty()) {
            ViewUtils.show(binding.addressError)
            valid = false
        }
        if (billingAddress.country.isNullOrEmpty()) {
            ViewUtils.show(binding.countryError)
            valid = false
        }
        if (billingAddress.city.isNullOrEmpty()) {
            ViewUtils.show(binding.cityError)
            valid = false
        }
        if (billingAddress.zip.isNullOrEmpty()) {
            ViewUtils.show(binding.zipError)
            valid = false
        }
        if (billingAddress.email.isNullOrEmpty()) {
            ViewUtils.show(binding.emailError)
            valid = false
        }
        if (billingAddress.phone.isNullOrEmpty()) {
            ViewUtils.show(binding.phoneError)
            valid = false
        }

        if (billingAddress.region_state.isNullOrEmpty()) {
            ViewUtils.show(binding.stateError)
            valid = false
        }

        // Shipping fields are read and checked only while the shipping form is visible (box
        // unchecked). Otherwise shippingAddress is left alone here, and submit copies billing into
        // it.
        if (!binding.sameAsBilling.isChecked) {
            shippingAddress.first_name = ViewUtils.trimmedText(binding.firstNameShipping)
            shippingAddress.last_name = ViewUtils.trimmedText(binding.lastNameShipping)
            shippingAddress.address = ViewUtils.trimmedText(binding.addressShipping)
            (binding.countryShipping.tag as String?)?.also { shippingAddress.country = it.trim() }
            shippingAddress.city = ViewUtils.trimmedText(binding.cityShipping)
            shippingAddress.zip = ViewUtils.trimmedText(binding.zipShipping)
            shippingAddress.email = ViewUtils.trimmedText(binding.emailShipping)
            shippingAddress.phone = ViewUtils.trimmedText(binding.phoneShipping)
            shippingAddress.region_state = ViewUtils.trimmedText(binding.stateShipping)

            if (shippingAddress.first_name.isNullOrEmpty()) {
                ViewUtils.show(binding.firstNameErrorShipping)
                valid = false
            }

            if (shippingAddress.last_name.isNullOrEmpty()) {
                ViewUtils.show(binding.lastNameErrorShipping)
                valid = false
            }
            if (shippingAddress.address.isNullOrEmpty()) {
                ViewUtils.show(binding.addressErrorShipping)
                valid = false
            }
            if (shippingAddress.country.isNullOrEmpty()) {
                ViewUtils.show(binding.countryErrorShipping)
                valid = false
            }
            if (shippingAddress.city.isNullOrEmpty()) {
                ViewUtils.show(binding.cityErrorShipping)
                valid = false
            }
            if (shippingAddress.zip.isNullOrEmpty()) {
                ViewUtils.show(binding.zipErrorShipping)
                valid = false
            }
            if (shippingAddress.email.isNullOrEmpty()) {
                ViewUtils.show(binding.emailErrorShipping)
                valid = false
            }
            if (shippingAddress.phone.isNullOrEmpty()) {
                ViewUtils.show(binding.phoneErrorShipping)
                valid = false
            }
            if (shippingAddress.region_state.isNullOrEmpty()) {
                ViewUtils.show(binding.stateErrorShipping)
                valid = false
            }
        }

        return valid
    }
}

/*
 * Shows a list of bookings in a dialog, in one of two modes chosen by the factory methods: a
 * confirm mode, where the user taps bookings to drop them before saving, and an available-bookings
 * mode, where the user picks which bookings to use for a course. readArguments loads the bookings
 * and mode from the arguments and formats dates, and onViewCreated builds the adapters that route
 * taps to onItemClick. onItemClick and submitSelection decide what reaches the
 * CourseBookingListener, which is taken from the hosting context in onAttach. When no listener is
 * attached, taps are ignored and submitting only closes the dialog.
 */
package de.lorletec.ui.gyms.courses.dialogs

import recycler.FieldViewAdapter
import de.lorletec.ui.gyms.courses.adapters.BookingAdapter
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.util.getParcelableArgument
import app.util.getScreenHeight
import app.util2.ResourceHelper
import app.util2.TextUtils2
import app.util2.ViewUtils
import availability.AvailabilityStatus
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.Booking
import de.lorletec.api.modelnoproguard.courses.CourseSchedule
import de.lorletec.databinding.BookingsListDialogBinding
import de.lorletec.ui.gyms.courses.CourseBookingListener
import de.lorletec.ui.gyms.courses.CourseHelper
import de.lorletec.ui.base.BaseBindingFragment
import parcel.ParcelableWrapper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Every result leaves through the listener callbacks, and then the dialog dismisses itself.
 */
class BookingsListDialog : BaseBindingFragment<BookingsListDialogBinding>() {
    private var listener: CourseBookingListener? = null

    @Inject
    lateinit var settings: SessionState

    private var listAdapter: FieldViewAdapter<Booking, BookingAdapter.ViewHolder>? = null
    private var bookingAdapter: BookingAdapter? = null

    private var contextHelper: ResourceHelper? = null

    private var mode = 0 // MODE_BOOKING_CONFIRM_OR_PURCHASE (0) or MODE_AVAILABLE_BOOKINGS (1)
    /**
     * Stays null until the first tap in confirm mode; HashSet uses Booking equality, so tapping
     * the same booking again does not add a second entry.
     */
    private var selectedBookings: MutableSet<Booking>? = null

    private var bookings: ArrayList<Booking>? = null
    /**
     * Ids of the bookings already marked selected when the dialog opened; used to report which of
     * them the user deselected.
     */
    private var preselectedIds: ArrayList<String?>? = null

    private var dateTimeFormat: SimpleDateFormat? = null
    private var dateFormat: SimpleDateFormat? = null
    private var timeFormat: SimpleDateFormat? = null
    private var dayDateFormat: SimpleDateFormat? = null

    /**
     * Returns null only for a null list; otherwise the ids of all bookings that were not tapped,
     * e.g. A, B and C with B tapped gives {A, C}, and B is marked not selected.
     */
    private fun toBookingMap(bookings: ArrayList<Booking>?): HashMap<String, Booking>? {
        if (bookings == null) return null
        val selected: HashMap<String, Booking> = HashMap()
        for (b in bookings) {
            // bookings tapped in confirm mode are left out and deselected
            val selectedB = selectedBookings
            if (selectedB != null && selectedB.contains(b)) {
                b.selected = false
                continue
            }
            val id = b._id
            selected[id] = b
        }
        return selected
    }

    private fun onConfirmClick(v: View?) {
        submitSelection()
    }

    private fun onSelectClick(v: View?) {
        listener?.onBookingsSelected(toBookingMap(bookings))
        dismiss()
    }

    private fun formatDate(b: Booking) {
        b.dateStr = dateFormat?.format(b.date)
    }

    /**
     * All four formats use UTC and the default locale; in this code only dateFormat is used, by
     * formatDate.
     */
    private fun initFormatters(c: Context?) {
        dateFormat = SimpleDateFormat("dd.MM.yy", Locale.getDefault())
        dateFormat?.timeZone = TimeZone.getTimeZone("UTC")
        dateTimeFormat = SimpleDateFormat("dd.MM.yyyy - HH:mm", Locale.getDefault())
        dateTimeFormat?.timeZone = TimeZone.getTimeZone("UTC")
        timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormat?.timeZone = TimeZone.getTimeZone("UTC")
        dayDateFormat = SimpleDateFormat("EEE dd.MM.yyyy", Locale.getDefault())
        dayDateFormat?.timeZone = TimeZone.getTimeZone("UTC")
        contextHelper = ResourceHelper(c)
    }

    private fun submitSelection() {
        when (mode) {
            // Both branches end in onBookingsConfirmed followed by dismiss; the enableRalvanex
            // check only decides whether this goes through saveSelection.
            MODE_BOOKING_CONFIRM_OR_PURCHASE -> {
                // confirm selected bookings
                val selectedBookings = toBookingMap(bookings)
                // Only a non-empty map with enableRalvanex goes through saveSelection. Otherwise
                // the listener still gets the map, which may be null or empty.
                if (selectedBookings != null && selectedBookings.isNotEmpty() && settings.config
                        .enableRalvanex()
                ) {
                    saveSelection(selectedBookings)
                    return
                }
                listener?.onBookingsConfirmed(selectedBookings)
                dismiss()
            }

            MODE_AVAILABLE_BOOKINGS -> {
                if (listener != null) {
                    // Receives the ids that were preselected at open but are missing from the
                    // final selection.
                    val unselectedIds = ArrayList<String>()
                    // get all selected ids
                    var selected: HashMap<String, Booking>? = bookingAdapter!!.selectedBookingsMap()
                    if (selected == null || selected.isEmpty()) {
                        // if not selected manually and there is only one
                        // available booking for this course, select it
                        if (bookingAdapter?.getDataCount() == 1) {
                            // Runs the same availability and confirmation checks as onItemClick,
                            // because this path selects the booking without a tap.
                            val single = bookingAdapter!!.firstItem
                            // check if it can be selected
                            val status = single.checkAvailability()
                            if (status == AvailabilityStatus.notAvailable) {
                                // toggle to show message
                                bookingAdapter?.toggleItem(0, true)
                            } else if (status == AvailabilityStatus.willBeAvailable) {
                                CourseHelper.showAvailableDate(activity, single.available_from)
                            } else if (listener?.canSelect(single) == true) {
                                if (single.seatsBooked > 0 && single.availableSeats() > 0) {
                                    showConfirmDialog(single, 0)
                                    // Returns before dismiss, so the list stays open while the
                                    // confirmation question is shown.
                                    return
                                }
                                single.selected = true
                                selected = HashMap()
                                selected[single._id] = single
                            }
                        }
                    }
                    // find unselected items
                    if (preselectedIds != null) {
                        for (id in preselectedIds!!) {
                            if (!selected!!.containsKey(id)) {
                                unselectedIds.add(id!!)
                            }
                        }
                    }
                    // Also reached when nothing could be selected, so the listener may get a null
                    // or empty map.
                    listener?.onSelectionChanged(selected, unselectedIds)
                }
                dismiss()
            }
        }
    }

    // callback for FieldViewAdapter item clicks
    private fun onItemClick(item: Booking, position: Int, view: View?, vh: RecyclerView.ViewHolder?) {
        if (listener == null) return
        if (mode == MODE_BOOKING_CONFIRM_OR_PURCHASE) {
            // In confirm mode a tap only records the booking for removal; the availability checks
            // below do not apply to it.
            if (selectedBookings == null) {
                selectedBookings = HashSet()
            }
            selectedBookings?.add(item)
            return
        }

        // check if it can be selected
        val status = item.checkAvailability()
        // if not available, toggle to show message
        if (status == AvailabilityStatus.notAvailable) {
            bookingAdapter?.toggleItem(position, true)
            return
        }
        if (status == AvailabilityStatus.willBeAvailable) {
            CourseHelper.showAvailableDate(activity, item.available_from)
            return
        }

        // Tapping a selected booking always clears it, with no availability or listener checks.
        if (item.selected) {
            item.selected = false
        } else {
            // check if the listener allows selecting this booking
            if (listener?.canSelect(item) == true) {
                // seats already booked and still available: ask for confirmation
                if (item.seatsBooked > 0 && item.availableSeats() > 0) {
                    showConfirmDialog(item, position)
                    return
                }

                item.selected = true
                // if we have only one available, confirm it since it was selected
                if (bookingAdapter != null && bookingAdapter!!.getDataCount() == 1) {
                    submitSelection()
                }
            } else {
                // The listener refused the booking, so the dialog closes without changing the
                // selection.
                dismiss()
            }
        }
        // Refreshes the tapped row so it shows the new selected state.
        bookingAdapter?.notifyItemChanged(position)
    }

    /* Dialogs */
    private fun showConfirmDialog(selectedItem: Booking, position: Int) {
        // Choosing Yes only marks the booking selected and refreshes its row; nothing is submitted
        // until the primary button is pressed.
        AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            .setMessage(getString(R.string.Thisbookingisalreadypartofyourmembership))
            .setPositiveButton(
                R.string.Yes
            ) { dialog, which ->
                onBookingConfirmed(selectedItem, position, dialog, which)
            }
            .setNegativeButton(
                R.string.Cancel
            ) { dialog, which ->
                onDialogDismiss(
                    dialog,
                    which
                )
            }
            .show()
    }

    private fun onBookingConfirmed(
        selectedItem: Booking,
        position: Int,
        dialog: DialogInterface?,
        which: Int
    ) {
        selectedItem.selected = true
        bookingAdapter?.notifyItemChanged(position)
    }

    private fun onDialogDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    /**
     * @param selectedBookings selected booking list
     */
    private fun saveSelection(selectedBookings: HashMap<String, Booking>) {
        listener?.onBookingsConfirmed(selectedBookings)
        dismiss()
    }

    override fun getTitle(): String {
        return "New Booking"
    }

    /**
     * mode is set by readArguments; if that has not run yet, mode is still 0 and the confirm-mode
     * setup applies.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = BookingsListDialogBinding.inflate(inflater, container, false)

        binding.btnPrimary.setOnClickListener { onConfirmClick(it) }

        // In confirm mode the primary button is labelled Save and the secondary button is hidden.
        if (mode == MODE_BOOKING_CONFIRM_OR_PURCHASE) {
            ViewUtils.hide(binding.btnSecondary)
            TextUtils2.setOnClick(binding.btnSecondary) { onSelectClick(it) }
            binding.btnPrimary.setText(R.string.Save)
        }
    }

    override fun readArguments(bundle: Bundle) {
        // A missing mode defaults to confirm mode, and any value other than 0 or 1 closes the
        // dialog.
        mode = bundle.getInt(EXTRA_MODE, MODE_BOOKING_CONFIRM_OR_PURCHASE)
        if (mode == MODE_AVAILABLE_BOOKINGS) {
            if (!bundle.containsKey(EXTRA_AVAILABLE_ITEMS)) {
                dismiss()
                return
            }
            bookings = bundle.getParcelableArgument(EXTRA_AVAILABLE_ITEMS)
            if (bookings.isNullOrEmpty()) {
                dismiss()
                return
            }
            // Records which bookings were already selected when the dialog opened, so that
            // submitSelection can report deselected ones.
            preselectedIds = ArrayList<String?>()
            for (b in bookings!!) {
                if (b.selected) {
                    preselectedIds!!.add(b._id)
                }
            }
        } else if (mode == MODE_BOOKING_CONFIRM_OR_PURCHASE) {
            bookings = bundle.getParcelableArgument(EXTRA_AVAILABLE_ITEMS)
            if (bookings.isNullOrEmpty()) {
                dismiss()
            }
        } else {
            dismiss()
            return
        }

        val bs = bookings
        // Formatting fills dateStr on each booking before the adapter shows it, and it is skipped
        // when there are no bookings.
        if (!bs.isNullOrEmpty()) {
            val context: Context? = context
            initFormatters(context)
            for (b in bs) {
                formatDate(b)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement CourseBookingListener, listener stays null.
        if (context is CourseBookingListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The session style is applied to the primary button only when it is enabled, and it is
        // also passed to BookingAdapter.
        val ac = settings.style
        if (ac.isEnabled()) {
            ac.applyTo(
                context,
                binding.btnPrimary
            )
        }

        bookingAdapter = BookingAdapter(context, ac, bookings, mode)
        listAdapter = FieldViewAdapter(binding.recyclerView, bookingAdapter, mode == MODE_BOOKING_CONFIRM_OR_PURCHASE).also {
            it.setOnItemClickListener { item,
                                        position,
                                        itemView,
                                        vh ->
                onItemClick(
                    item,
                    position,
                    itemView,
                    vh
                )
            }
        }

        // We set the max-height to 70%
        val lp = binding.recyclerView.getLayoutParams() as ConstraintLayout.LayoutParams
        // Caps the list height at 70% of the screen, e.g. 2000 px gives 1400 px, so a long list
        // scrolls inside the dialog.
        lp.matchConstraintMaxHeight = (getScreenHeight(requireContext()) * 0.7f).toInt()
        binding.recyclerView.setLayoutParams(lp)
    }

    companion object FACTORY {
        private const val EXTRA_MODE: String = "EXTRA_MODE"

        private const val MODE_BOOKING_CONFIRM_OR_PURCHASE: Int = 0
        private const val MODE_AVAILABLE_BOOKINGS: Int = 1

        private const val EXTRA_AVAILABLE_ITEMS: String = "EXTRA_AVAILABLE_ITEMS"

        /**
         * Opens confirm mode; a null or empty list is still wrapped, and readArguments then closes
         * the dialog.
         */
        fun show(fm: FragmentManager, bookings: List<Booking>?) {
            val f = BookingsListDialog()
            val args = Bundle()
            args.putInt(EXTRA_MODE, MODE_BOOKING_CONFIRM_OR_PURCHASE)
            args.putParcelable(
                EXTRA_AVAILABLE_ITEMS, ParcelableWrapper.wrap(bookings)
            )
            f.setArguments(args)
            f.show(fm, BookingsListDialog::class.java.getSimpleName())
        }

        @JvmStatic
        fun show(fm: FragmentManager, course: CourseSchedule, bookings: List<Booking>?) {
            // Sorts the course's bookings and parses each given booking against the course before
            // it is put into the arguments.
            course.sortBookings()
            val f = BookingsListDialog()
            val args = Bundle()
            args.putInt(
                EXTRA_MODE, MODE_AVAILABLE_BOOKINGS
            )
            // For an empty list the extra is left out, and readArguments closes the dialog because
            // the key is missing.
            if (!bookings.isNullOrEmpty()) {
                for (b in bookings) {
                    b.parse(course)
                }
                args.putParcelable(
                    EXTRA_AVAILABLE_ITEMS, ParcelableWrapper
                        .wrap(bookings)
                )
            }
            f.setArguments(args)
            f.show(fm, BookingsListDialog::class.java.getSimpleName())
        }
    }
}

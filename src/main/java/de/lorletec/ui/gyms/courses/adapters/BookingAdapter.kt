package de.lorletec.ui.gyms.courses.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contracts.ItemStyle
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.Booking
import recycler.FieldViewAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The dates of the bookings dialog: day and time, seats left, and a check for the picked ones (mode 1: the dates
 * to pick from; mode 0: the picked dates to confirm). A date that can't be booked shows why once toggled.
 */
class BookingAdapter(context: Context?, private val style: ItemStyle?, bookings: List<Booking>?, private val mode: Int) :
    FieldViewAdapter.BaseItemAdapter<Booking, BookingAdapter.ViewHolder>(R.layout.item_booking) {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val toggled = HashSet<Int>()

    init {
        items = bookings?.toMutableList() ?: ArrayList()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.booking_date)
        val seats: TextView = view.findViewById(R.id.booking_seats)
        val check: CheckBox = view.findViewById(R.id.booking_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val b = items[position]
        val ctx = holder.itemView.context
        holder.date.text = listOfNotNull(b.title, b.dateStr, b.date?.let { timeFormat.format(it) }).joinToString("  ")
        holder.seats.text = when {
            toggled.contains(position) -> ctx.getString(R.string.course_not_available)
            b.seatsBooked > 0 -> ctx.getString(R.string.course_booked)
            b.fullyBooked() -> ctx.getString(R.string.course_fully_booked)
            else -> ctx.getString(R.string.course_seats_left, b.availableSeats())
        }
        holder.check.visibility = if (mode == 1) View.VISIBLE else View.GONE
        holder.check.isChecked = b.selected
        style?.takeIf { it.isEnabled() }?.applyTo(holder.check)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) getClickCallback()?.onItemClick(items[pos], pos, it, holder)
        }
    }

    override fun getItemCount(): Int = items.size

    fun getDataCount(): Int = dataCount()

    val firstItem: Booking get() = items[0]

    /** Shows (or hides) why the date at the position can't be booked. */
    fun toggleItem(position: Int, show: Boolean) {
        if (show && !toggled.add(position)) toggled.remove(position) else if (!show) toggled.remove(position)
        notifyItemChanged(position)
    }

    /** The picked dates by id; null when none is picked. */
    fun selectedBookingsMap(): HashMap<String, Booking>? {
        val map = HashMap<String, Booking>()
        items.filter { it.selected }.forEach { map[it._id] = it }
        return map.ifEmpty { null }
    }
}

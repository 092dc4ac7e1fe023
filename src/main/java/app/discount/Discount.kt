package app.discount

import com.google.gson.annotations.SerializedName

import java.util.Date

class Discount {
    @SerializedName("discount_type")
    private var discount_type: String? = null

    @SerializedName("discount")
    private var discount: Float = 0f

    @SerializedName("start_date")
    private var start_date: Date? = null

    @SerializedName("end_date")
    private var end_date: Date? = null

    fun isPercentage(): Boolean {
        return "percentage" == discount_type
    }

    /**
     * Applies the discount to the given price.
     */
    fun applyDiscount(price: Float): Float {
        // Fixed 5 off 20 gives 15; percentage 10 off 20 gives 18. A null or unknown type returns
        // the price unchanged. The result is not limited at zero: a fixed 25 off 20 gives -5.
        return when (discount_type) {
            "fixed_amount" -> price - discount
            "percentage" -> price - (discount / 100f * price)
            else -> price
        }
    }

    fun getDiscount(): Float {
        return discount
    }

    /**
     * Returns true if [Date] is between or equal to the [.start_date] and [.end_date] dates.
     * Returns false if [Date] is not equal, before or after [.start_date] -> [.end_date].
     * If start date is set and end date is not set, checks if the date is after the start date.
     * If end date is set and start date is not set, checks if the date is before the end date.
     *
     * @return true if date is between or equal to the start and end dates, false otherwise.
     */
    fun isValidOn(currentDate: Date): Boolean {
        val start = start_date
        val end = end_date
        // Both bounds are inclusive and compared to the millisecond. With neither bound set the
        // discount is valid on any date.
        return if (start != null && end != null) {
            !currentDate.before(start) && !currentDate.after(end)
        } else {
            if (start != null) {
                if (currentDate.before(start)) return false
            }

            if (end != null) {
                if (currentDate.after(end)) return false
            }

            true
        }
    }
}

package app.payment

/**
 * Event carrying an action and its result
 */
class PaymentEvent(val action: String) {
    /** result code, -1 by default */
    var resultCode: Int = -1

    /**
     * value, label and category stay null unless set after construction.
     */
    var value: String? = null

    var label: String? = null

    var category: String? = null
}

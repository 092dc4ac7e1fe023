package app.payment

import app.contracts.PreferenceStore
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * What the payment selection should show when it starts
 */
enum class AutopaymentHintStep {
    /**
     * getFirstStep never returns needFillAddressAndCards; with both address and cards missing it
     * yields needFillAddress.
     */
    doNothing, showAutopaymentHintDialog, needFillAddress, needFillCards, needFillAddressAndCards;

    companion object {
        /** missing address has priority over missing cards */
        fun getFirstStep(prefs: PreferenceStore): AutopaymentHintStep {
            // Address is checked first, so a missing address hides a missing card.
            if (!prefs.readBoolean("has_address")) {
                return needFillAddress
            }
            if (!prefs.readBoolean("has_cards")) {
                return needFillCards
            }
            return doNothing
        }

        /** when should autopayment hint be shown? */
        fun getAutopaymentHint(prefs: PreferenceStore, currentShopPaymentSettings: AutopaymentHintStep): AutopaymentHintStep {
            // Stored value: -1 never shows, 0 shows now, 1 defers to the shop setting, 2 waits two
            // days, any other waits one day.
            return when(val showHintAllowed = prefs.readInt("auto_payments_hint")) {
                -1 -> doNothing
                0 -> showAutopaymentHintDialog
                1 -> currentShopPaymentSettings
                else -> {
                    // when should we show it again?
                    val showAfter = when(showHintAllowed) {
                        2 -> 2L // after 2 days
                        else -> 1L // after 1 day
                    }
                    val lastShown = prefs.readLong("auto_payments_hint_time")
                    // check if enough time difference
                    val diff = Date().time - lastShown
                    // Strictly greater; with showAfter 2 the gap must exceed 172,800,000 ms.
                    if (diff > TimeUnit.DAYS.toMillis(showAfter)) {
                        return showAutopaymentHintDialog
                    }
                    return doNothing
                }
            }
        }

        /** save autopayment hint */
        fun saveStep(prefs: PreferenceStore, showHintAllowed: Int) {
            when(showHintAllowed) {
                // Only 2 and 3 write the timestamp; other values keep the previous
                // auto_payments_hint_time.
                2, 3 -> {
                    // save time by current date
                    prefs.edit().putInt("auto_payments_hint", showHintAllowed)
                        .putLong("auto_payments_hint_time", Date().time).apply()
                }
                else -> {
                    prefs.edit().putInt("auto_payments_hint", showHintAllowed).apply()
                }
            }
        }
    }
}

package purchases

/**
 * Why a store purchase did not go through.
 */
enum class BillingError {
    BILLING_UNAVAILABLE, USER_CANCELED, VERIFICATION
}

package tracking

/**
 * A screen that reports its view event to the tracker when it is shown.
 */
interface TrackedScreen {
    fun getScreenEvent(): CallConfig
}

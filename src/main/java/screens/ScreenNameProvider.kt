package screens

/**
 * Names the screen for tracking.
 */
interface ScreenNameProvider {
    fun getScreenName(): String
}

package tracking

/**
 * A screen that shows ad banners: loadAds fetches them, showAds places the loaded ones.
 */
interface AdsListener {
    fun loadAds()

    fun showAds()
}

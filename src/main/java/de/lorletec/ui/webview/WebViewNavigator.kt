/*
 * Opens a URL on the shop web screen, from either a Fragment or MainActivity. The Fragment path
 * posts an openShop command to a HomeCommandDispatcher scoped to the host activity. The activity
 * path opens ShopWebFragment directly. Both pass a bundle with the same three keys. The overloads
 * with one analytics string use it as both screen class and title. Null or empty URLs are ignored.
 */
package de.lorletec.ui.webview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import de.lorletec.ui.MainActivity
import de.lorletec.ui.home.HomeCommand
import de.lorletec.ui.home.HomeCommandDispatcher
import de.lorletec.ui.shop.ShopWebFragment

/**
 * Allows opening webview from fragment or activity
 */
class WebViewNavigator {
    companion object Launcher {

        /**
         * Reading value creates the view model if needed and returns it.
         */
        private fun homeViewModel(lazy: Lazy<HomeCommandDispatcher>): HomeCommandDispatcher {
            return lazy.value
        }


        fun openUrl(fragment: Fragment, analyticsScreenAndTitle: String?, url: String?) {
            openUrl(fragment, analyticsScreenAndTitle, analyticsScreenAndTitle, url)
        }

        /**
         * The three lambdas use the activity's store, extras and factory, so the dispatcher comes
         * from the activity's ViewModelStore rather than the fragment's. requireActivity throws if
         * the fragment is not attached.
         */
        fun openUrl(fragment: Fragment, analyticsScreenClass: String?, analyticsTitle: String?, url: String?) {
            fun run() {
                homeViewModel(fragment.createViewModelLazy(
                    HomeCommandDispatcher::class,
                    { fragment.requireActivity().viewModelStore },
                    { fragment.requireActivity().defaultViewModelCreationExtras },
                    { fragment.requireActivity().defaultViewModelProviderFactory }
                )
                ).postCommand(HomeCommand.openShop, bundleOf(
                        "TAG_URL" to url,
                        "analytics_screen_class" to analyticsScreenClass,
                        "analytics_screen" to analyticsTitle
                ))
            }

            // The command is posted only when the URL is non-empty.
            if (!url.isNullOrEmpty()) run()
        }

        fun openUrl(activity: MainActivity, analyticsScreenAndTitle: String?, url: String?) {
            openUrl(activity, analyticsScreenAndTitle, analyticsScreenAndTitle, url)
        }

        /**
         * Uses the same bundle keys as the Fragment path, but opens the fragment without going
         * through the dispatcher.
         */
        fun openUrl(activity: MainActivity, analyticsScreenClass: String?, analyticsTitle: String?, url: String?) {
            fun run() {
                activity.openFragment(ShopWebFragment::class.java, bundleOf(
                        "TAG_URL" to url,
                        "analytics_screen_class" to analyticsScreenClass,
                        "analytics_screen" to analyticsTitle
                ))
            }

            if (!url.isNullOrEmpty()) run()
        }

    }
}

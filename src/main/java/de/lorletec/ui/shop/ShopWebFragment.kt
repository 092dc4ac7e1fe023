/*
 * Web view screen that shows a close button and reports a shop context.
 */
package de.lorletec.ui.shop

import de.lorletec.ui.webview.WebViewFragment2

class ShopWebFragment : WebViewFragment2() {
    override fun showsCloseButton() = true

    override fun isShopContext() = true
}

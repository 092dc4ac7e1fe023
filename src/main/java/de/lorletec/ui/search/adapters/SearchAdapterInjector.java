/*
 * Sets the package-visible imageLoader field of a SearchAdapter from outside the adapter.
 */
package de.lorletec.ui.search.adapters;

import app.contracts.ImageLoader;

public final class SearchAdapterInjector {

     public static void injectImageLoader(SearchAdapter adapter, ImageLoader imageLoader) {
         adapter.imageLoader = imageLoader;
     }
}

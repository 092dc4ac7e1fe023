/*
 * Opens the shop tab of the main screen with the project's own shop switched on, and follows one
 * product from the list to its page. The two shop flags are set on the session's project before
 * the test and cleared after it. Both the tab and the product page are found by searching the
 * fragment manager's fragments. The test polls the product list until it fills before counting it.
 */
package de.lorletec.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.contracts.SessionState;
import app.di.AppInjector;
import backend.TestBackend;
import de.lorletec.R;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.ui.MainActivity;

/**
 * The shop tab: with a shop in the project it loads the products that are in stock and a tap on
 * one opens its shop page over the tabs (products of the back end stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenFragmentTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        ProjectData project = (ProjectData) AppInjector.get(SessionState.class).getProject();
        project.setHasOwnShop(true);
        project.hasOwnShopFn = true;
    }

    @After
    public void tearDown() {
        // The project comes from the session held by the injector, so the flags are turned back
        // off here rather than left on for later readers of the project.
        ProjectData project = (ProjectData) AppInjector.get(SessionState.class).getProject();
        project.setHasOwnShop(false);
        project.hasOwnShopFn = false;
    }

    @Test
    public void productsInStockShowAndATapOpensTheProductPage() throws Exception {
        // Created as if restored, so the home tab (another part) is not shown first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(new android.os.Bundle()).get();
        main.openShop();
        shadowOf(Looper.getMainLooper()).idle();
        ShopScreenFragment fragment = null;
        // The loop keeps the last matching fragment, and the assertion below fails if the tab was
        // never added.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopScreenFragment) {
                fragment = (ShopScreenFragment) f;
            }
        }
        assertNotNull("shop tab not shown", fragment);

        RecyclerView list = fragment.requireView().findViewById(R.id.product_list);
        // The products load after setup, so the list is polled until it holds items before the
        // exact count is checked.
        TestBackend.waitFor("products shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.shop_frame).getVisibility());

        list.measure(0, 0);
        // Laying out the list creates its view holders. Without it, position 0 has no holder to
        // click.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShopWebFragment page = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopWebFragment) {
                page = (ShopWebFragment) f;
            }
        }
        assertNotNull("product page not opened", page);
        // The product page's TAG_URL argument must point at the product with id prd-1.
        assertTrue(page.requireArguments().getString("TAG_URL").contains("/post/prd-1"));
    }
}

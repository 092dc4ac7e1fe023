package de.lorletec.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.contracts.SessionState;
import app.di.AppInjector;
import de.lorletec.R;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.MainActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop tab: with a shop in the project it loads the products that are in stock and a tap on
 * one opens its shop page over the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenFragmentTest {

    private MockWebServer server;
    private volatile String productsQuery;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/shop/products") && request.getPath().contains("is_visible=true")) {
                    productsQuery = request.getPath();
                    return new MockResponse().setBody("{\"data\":["
                            + "{\"id\":\"prd-1\",\"name\":\"Protein\",\"inventory_type\":\"without_tracking\"},"
                            + "{\"id\":\"prd::2\",\"name\":\"Sold out\",\"inventory_type\":\"parent_tracking\",\"quantity\":0}]}");
                }
                return new MockResponse().setBody("{\"data\":[]}");
            }
        });
        server.start();
        AppInjector.init(ApplicationProvider.getApplicationContext());
        AppInjector.get(AuthDataStore.class).setBaseUrl(server.url("/").toString());
        ProjectData project = (ProjectData) AppInjector.get(SessionState.class).getProject();
        project.setHasOwnShop(true);
        project.hasOwnShopFn = true;
    }

    @After
    public void tearDown() throws Exception {
        ProjectData project = (ProjectData) AppInjector.get(SessionState.class).getProject();
        project.setHasOwnShop(false);
        project.hasOwnShopFn = false;
        server.shutdown();
    }

    @Test
    public void productsInStockShowAndATapOpensTheProductPage() throws Exception {
        // Created as if restored, so the home tab (another part) is not shown first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(new android.os.Bundle()).get();
        main.openShop();
        shadowOf(Looper.getMainLooper()).idle();
        ShopScreenFragment fragment = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopScreenFragment) {
                fragment = (ShopScreenFragment) f;
            }
        }
        assertNotNull("shop tab not shown", fragment);

        RecyclerView list = null;
        for (int i = 0; i < 100 && list == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView l = fragment.requireView().findViewById(R.id.product_list);
            if (l.getAdapter() != null && l.getAdapter().getItemCount() > 0) {
                list = l;
            }
            Thread.sleep(50);
        }
        assertNotNull("no products shown", list);
        assertNotNull(productsQuery);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.shop_frame).getVisibility());

        list.measure(0, 0);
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
        assertTrue(page.requireArguments().getString("TAG_URL").contains("/post/prd-1"));
    }
}

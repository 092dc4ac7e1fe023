/*
 * Tests RequestHandler's category and country loaders. Both report through ResultCallback with a
 * flag saying whether the value came from a background job. Result records each value together
 * with that flag. waitFor blocks until enough results have arrived, then requires exactly that
 * many, so an extra delivery fails the test. The TestBackend rule supplies the server data;
 * stopping its server shows that a later call relies on stored rows.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.di.AppInjector;
import backend.TestBackend;
import content.ContentSection;
import de.lorletec.core.db.model.CategoryDB;
import de.lorletec.core.db.model.Country;

/**
 * The lists the screens ask the request handler for (studio categories of the gym finder, the
 * country list of the profile editor): loaded once from the back end stand-in, stored, then served from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    @Rule
    public TestBackend backend = new TestBackend();
    private RequestHandler handler;

    /**
     * Keeps results and fromJob in the same order, so index i of each list describes the same
     * delivery.
     */
    static class Result<T> implements RequestHandler.ResultCallback<T> {
        final List<T> results = new ArrayList<>();
        final List<Boolean> fromJob = new ArrayList<>();

        @Override
        public void onResult(T result, int count, boolean job) {
            results.add(result);
            fromJob.add(job);
        }
    }

    @Before
    public void setUp() {
        handler = AppInjector.get(RequestHandler.class);
    }

    private static void waitFor(Result<?> r, int count) throws InterruptedException {
        // The condition uses >=, so the wait also ends when more results than expected arrive; the
        // assertion after it then rejects the surplus.
        TestBackend.waitFor(count + " results", () -> r.results.size() >= count);
        assertEquals(count, r.results.size());
    }

    @Test
    public void studioCategoriesAreLoadedOnceAndThenServedFromTheDatabase() throws Exception {
        Result<List<CategoryDB>> first = new Result<>();

        handler.loadPoiCategories(ApplicationProvider.getApplicationContext().getResources(), first);
        waitFor(first, 1);

        // The first call was answered by the job. Its first category is "Training", and two
        // categories were stored for the poi section.
        assertTrue("from the job", first.fromJob.get(0));
        assertEquals("Training", first.results.get(0).get(0).getTitle());
        assertEquals(2, CategoryDB.load(ContentSection.poi).size());

        backend.server.stop(); // no more answers: the second call must not need the server
        Result<List<CategoryDB>> second = new Result<>();
        handler.loadPoiCategories(ApplicationProvider.getApplicationContext().getResources(), second);

        // No wait comes before this check, so the stored list must be delivered during the call
        // itself, with fromJob false.
        assertEquals("stored list, right away", 1, second.results.size());
        assertFalse(second.fromJob.get(0));
        assertEquals(2, second.results.get(0).size());
    }

    @Test
    public void countriesAreLoadedSortedAndNamelessOnesShowTheirCode() throws Exception {
        // Adds a nameless country to the back end before loading, so the sorting and naming rules
        // have such a case to handle.
        backend.send("POST", "api/country", "{\"id\":\"zz\",\"code\":\"zz\"}"); // a country without a name
        Result<List<Country>> result = new Result<>();

        handler.loadCountries(true, false, result);
        waitFor(result, 1);

        List<Country> countries = result.results.get(0);
        assertEquals("Deutschland", countries.get(0).name);
        // The nameless country uses its code "zz" as its name and is sorted among the others by
        // that name.
        assertEquals("zz", countries.get(1).name); // by name, ignoring case (Ö after z)
        assertEquals("Österreich", countries.get(2).name);
        // All three countries are saved, the nameless one included.
        assertEquals(3, app.projectstate.ListUtils.getSavedCountries().size());
    }
}

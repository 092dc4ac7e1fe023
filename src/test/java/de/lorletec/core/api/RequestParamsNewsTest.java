/*
 * Checks how RequestParamsNews.newsHome builds the home news query from the injected SessionState
 * and an Analytics instance. The first test builds from the session as injected and expects the
 * DEFAULT project with departments, no point of interest and no VT flag. The second writes a
 * studio into the session's user data and sets the app's filter flags before building. The
 * project, poi and category fields then come from those values.
 */
package de.lorletec.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.brand.Analytics;
import app.contracts.SessionState;
import app.di.AppInjector;
import de.lorletec.core.db.model.FitnessFacility;

/**
 * The query of the home news list: without a studio the default project with departments, with a
 * studio the sources the app's news filters switch on, and the switched-off categories excluded.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsNewsTest {

    /**
     * Project id the query falls back to; the second test also expects it at the end of the joined
     * project string, after the studio's project.
     */
    private static final String DEFAULT = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";

    @Test
    public void withoutAStudioTheDefaultProjectWithDepartmentsIsAsked() {
        SessionState session = AppInjector.get(SessionState.class);

        RequestParamsNews r = RequestParamsNews.newsHome(session, new Analytics());

        assertEquals(DEFAULT, r.project);
        assertEquals(Boolean.TRUE, r.getIncludeDepartments());
        assertNull(r.poiId);
        assertNull(r.getIncludeVT());
    }

    @Test
    public void withAStudioTheFiltersOfTheAppDecide() {
        SessionState session = AppInjector.get(SessionState.class);
        FitnessFacility studio = session.getUserData();
        studio.studioId = "poi::gym";
        studio.studioProject = "prj::chain";
        studio.studioSubSubProject = "prj::gym";
        // Only some flags are set; with the first and third categories off, the expected category
        // string holds two excluded entries, each with a leading minus, joined by a plus.
        de.lorletec.core.db.model.AppSettings filters = session.app();
        filters.homeSubSubProjectNews = true;
        filters.homeLocationNews = true;
        filters.homeVideoTutorials = true;
        filters.firstCategoryEnabled = false;
        filters.thirdCategoryEnabled = false;

        RequestParamsNews r = RequestParamsNews.newsHome(session, new Analytics());

        assertEquals("poi::gym", r.poiId);
        assertTrue(r.project.contains("prj::gym"));
        // The studio's sub project appears somewhere in the project string while the default
        // closes it, so both sources are asked at once.
        assertTrue(r.project.endsWith(DEFAULT));
        assertEquals(Boolean.TRUE, r.getIncludeVT());
        assertNull("switched off filters stay unset", r.getIncludeCF());
        assertEquals("-cat::4833e587-9ad8-4699-89e1-c9500889ceeb+-cat::41c65cc5-b636-45c9-9aa3-4461b04a9f54", r.category);
    }
}

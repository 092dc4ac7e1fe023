/*
 * Tests SessionState's handling of a profile's professionals and of the country names.
 * profileWithProfessional builds a profile with one ProfessionalProfile listed under APP_PROJECT
 * in app_professional_subscription_access, and optionally marks it as the selected one.
 * updateProfessional returns whether the state changed. hasProfessionalsSubscription, the pro ids
 * and professionalProfiles then reflect the last profile passed in. Each test takes SessionState
 * from AppInjector.
 */
package app.projectstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.contracts.SessionState;
import app.di.AppInjector;
import app.model.ProfessionalProfile;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.model.user.Profile;

/**
 * The session of the app graph: the AI professional of the user's profile (pro subscription) and
 * the professionals list the settings manager keeps up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectProfileStateTest {

    /**
     * Sets only code and name, the two fields that getCountryNames maps from key to value.
     */
    private static Country country(String code, String name) {
        Country c = new Country();
        c.code = code;
        c.name = name;
        return c;
    }

    /**
     * All ids are fixed, so two calls with the same arguments give equal data. The "same data
     * again" check depends on this.
     */
    private static Profile profileWithProfessional(String professionalProject, boolean selected) {
        ProfessionalProfile pro = new ProfessionalProfile("pro::coach");
        pro.project = ProjectManager.APP_PROJECT;
        pro.professional_project = professionalProject;
        pro.poi = "poi::coach";
        Profile p = new Profile("pro::me");
        p.app_professional_subscription_access = new HashMap<>();
        // A single-element list under APP_PROJECT: the one professional that the pro ids are taken
        // from.
        p.app_professional_subscription_access.put(ProjectManager.APP_PROJECT, Collections.singletonList(pro));
        if (selected) {
            p.app_professional_selected = new HashMap<>();
            p.app_professional_selected.put(ProjectManager.APP_PROJECT, pro);
        }
        return p;
    }

    @Test
    public void theProfessionalOfTheAppProjectGivesThePro() {
        SessionState session = AppInjector.get(SessionState.class);

        assertTrue("changed", session.updateProfessional(profileWithProfessional("prj::coach", true)));

        assertTrue(session.hasProfessionalsSubscription());
        assertTrue(session.useAppProject());
        assertEquals("prj::coach", session.proProjectId());
        assertEquals("poi::coach", session.proPoiId());
        // The same professional again changes nothing, so updateProfessional returns false.
        assertFalse("same data again", session.updateProfessional(profileWithProfessional("prj::coach", true)));
    }

    @Test
    public void withoutASelectionTheFirstProfessionalOfTheAppProjectIsTaken() {
        SessionState session = AppInjector.get(SessionState.class);

        // No app_professional_selected map, so the first professional in the access list is used
        // instead.
        session.updateProfessional(profileWithProfessional("prj::coach", false));

        assertEquals("prj::coach", session.proProjectId());
        // professionalProfiles returns a pair. Its second part holds the one professional listed
        // for the app project.
        assertEquals(1, session.professionalProfiles().getSecond().size());
    }

    @Test
    public void aProfileWithoutProfessionalsEndsThePro() {
        SessionState session = AppInjector.get(SessionState.class);
        session.updateProfessional(profileWithProfessional("prj::coach", true));

        // A profile with neither map differs from the previous pro state, so the call reports a
        // change and clears it.
        assertTrue(session.updateProfessional(new Profile("pro::me")));

        assertFalse(session.hasProfessionalsSubscription());
        assertNull(session.proProjectId());
        // After the pro ends, the pair's first part is empty.
        assertTrue(session.professionalProfiles().getFirst().isEmpty());
    }

    @Test
    public void aNewCountryListGivesItsNames() {
        SessionState session = AppInjector.get(SessionState.class);
        session.setCountries(Arrays.asList(country("de", "Germany")));
        assertEquals("Germany", session.getCountryNames().get("de"));

        // A second list replaces the names: "de" takes its new name and "at" is added.
        session.setCountries(Arrays.asList(country("de", "Deutschland"), country("at", "Austria")));

        assertEquals("Deutschland", session.getCountryNames().get("de"));
        assertEquals("Austria", session.getCountryNames().get("at"));
    }
}

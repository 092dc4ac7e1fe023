/*
 * Loads countries from the auth service, saves them through ListUtils, records the load time under
 * the settings key "COUNTRY_LANG_LOADED", and returns the list for CountriesEvent.
 */
package de.lorletec.core.jobs.user;

import java.util.List;

import app.projectstate.ListUtils;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthServiceFitness;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.settings.AppSettings;

/**
 * Loads the country list, stores it and posts a {@link CountriesEvent}.
 */
public class CountriesJob extends LSJob<List<Country>> {

    AuthServiceFitness authServiceFitness;
    AppSettings settings;

    public CountriesJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<List<Country>> createEvent() {
        return new CountriesEvent(eventId);
    }

    @Override
    protected List<Country> execute() {
        // The steps run in order, so the timestamp is written only after loading and saving
        // finish; an exception in either one skips it.
        List<Country> countries = authServiceFitness.loadCountries();
        ListUtils.saveCountries(countries);
        settings.saveTimestampNow("COUNTRY_LANG_LOADED");
        return countries;
    }

    public static class CountriesEvent extends BaseEventIdJobEvent<List<Country>> {
        public CountriesEvent(String eventId) {
            super(eventId);
        }
    }
}

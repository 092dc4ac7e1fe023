package de.lorletec.core.jobs.poi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import api.payload.MemberPayload;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.LSJob;

/**
 * Studio (Lucy) jobs of the sign-in screen: type 1 asks for the page of the studio's login (the result is its URL),
 * type 2 registers the user as a member of the studio (the result is the answer of the api, empty when it failed).
 * Posts a {@link PoiJobEvent} for the event id.
 */
public class PoiJobRequest extends LSJob<String> {

    @Inject
    transient PoiApi poiApi;

    private int type;
    private String poiId;
    private String name;
    private Date birthDate;
    private String email;
    private boolean consent;

    private PoiJobRequest(String eventId) {
        super(eventId);
    }

    public static Builder create(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new PoiJobEvent(type, eventId);
    }

    @Override
    protected String execute() {
        if (type == 1) {
            return poiApi.getLucyLoginUrl(poiId).data;
        }
        String birthdate = birthDate == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthDate);
        return poiApi.registerLucyMember(poiId, new MemberPayload(poiId, name, email, birthdate, consent)).data;
    }

    /** The result of a studio job; jobType tells which one. */
    public static class PoiJobEvent extends BaseEventIdJobEvent<String> {
        public final int jobType;

        public PoiJobEvent(int jobType, String eventId) {
            super(eventId);
            this.jobType = jobType;
        }
    }

    public static class Builder {
        private final PoiJobRequest job;

        Builder(String eventId) {
            job = new PoiJobRequest(eventId);
        }

        /** 1 = studio login page, 2 = member registration. */
        public Builder setType(int type) {
            job.type = type;
            return this;
        }

        public Builder setPoiId(String poiId) {
            job.poiId = poiId;
            return this;
        }

        public Builder setName(String name) {
            job.name = name;
            return this;
        }

        public Builder setBirthDate(Date birthDate) {
            job.birthDate = birthDate;
            return this;
        }

        public Builder setEmail(String email) {
            job.email = email;
            return this;
        }

        public Builder setConsent(boolean consent) {
            job.consent = consent;
            return this;
        }

        public PoiJobRequest build() {
            return job;
        }
    }
}

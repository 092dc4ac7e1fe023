/*
 * Reads and changes the body measurements and the before and after body photos of a profile, as
 * selected by the mode in BodyMeasurementsJobJobParams. The static factories createUpdateJob and
 * createHeightJob build ready jobs from an edited value and an old value, and return null when
 * there is nothing to send. After each measurement write, runOperation refetches the measurement
 * summary and stores it through Settings, and photo results are stored there too. createEvent
 * copies the mode and id into the event.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.common.utils.Compare;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.Settings;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import profiles.BodyMeasurementsEvent;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.BodyMeasurement;
import model.BodyMeasurementSummary;
import de.lorletec.utils.ApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class BodyMeasurementsJob extends LSJob<List<BodyMeasurement>> {

    public static class BodyMeasurementsJobJobParams extends JobParams {
        // mode == 0 GET measurement
        // mode ==1, DO POST measurement
        // mode == 3, DELETE measurement
        public int mode;
        /**
         * Used by mode 1 as the new measurement; media is used by the photo modes 4 and 5.
         */
        public BodyMeasurement measurement;
        public Media media;

        public String profileId;


        /**
         * Read only by mode 0; update and delete take their id from jobParams.id instead.
         */
        public String measurementId;

        public BodyMeasurementsJobJobParams(String eventId) {
            super(eventId);
            this.mode = 0;
        }

        @Override
        public BodyMeasurementsJob createJob() {
            return new BodyMeasurementsJob(this);
        }

        public BodyMeasurementsJobJobParams setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public BodyMeasurementsJobJobParams setMeasurement(BodyMeasurement measurement) {
            this.measurement = measurement;
            return this;
        }

        /**
         * Builds a new Media from a Cloudinary id and a pixel size, replacing any earlier one.
         */
        public BodyMeasurementsJobJobParams setMedia(String cloudinaryID, int width, int height) {
            media = new Media();
            media.setCloudinaryId(cloudinaryID);
            media.setWidth(width);
            media.setHeight(height);
            return this;
        }

        public BodyMeasurementsJobJobParams setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public BodyMeasurementsJobJobParams setMeasurementId(String measurementId) {
            this.measurementId = measurementId;
            return this;
        }
    }

    public static BodyMeasurementsJobJobParams createParams(String eventId) {
        return new BodyMeasurementsJobJobParams(eventId);
    }

    @Inject
    ProfileService api;
    @Inject
    Settings settings;

    public BodyMeasurementsJob(BodyMeasurementsJobJobParams jobParams) {
        super(jobParams);
    }

    public static BodyMeasurementsJob createUpdateJob(BodyMeasurement t, BodyMeasurement old, String userId, String eventId) {
        // The patch body covers the date and value fields; a null body means no job is created and
        // the caller gets null.
        RequestBody rb = ApiUtils.createPatchBody("", t, old, "date", "value");
        if(rb == null) return null;
        // Mode 2 takes the measurement id from setId and the patch from setBody, which is what
        // runOperation reads.
        return (BodyMeasurementsJob) createParams(eventId).setMode(2).setProfileId(userId).setId(t.id).setBody(rb).createJob();
    }

    /**
     * create height measurement, if the height changed
     * @return null if there was no change of height, otherwise the job
     */
    public static BodyMeasurementsJob createHeightJob(UserProfile user, UserProfile old, String eventId) {
        // Compares the two height values; when they differ, a new height measurement dated now is
        // posted for old.id in mode 1.
        if (!Compare.equalValues(user.details.height, old.details.height)) {
            BodyMeasurement bm = new BodyMeasurement();
            bm.measurement_type = "height";
            bm.date = new Date();
            bm.value = user.details.height;
            return createParams(eventId).setProfileId(old.id).setMode(1).setMeasurement(bm).createJob();
        }
        return null;
    }

    @Override
    protected BaseEventIdJobEvent<List<BodyMeasurement>> createEvent() {
        BodyMeasurementsEvent ev = new BodyMeasurementsEvent(page, eventId);
        BodyMeasurementsJobJobParams p = (BodyMeasurementsJobJobParams) jobParams;
        ev.mode = p.mode;
        // The event's measurementId comes from jobParams.id, not from p.measurementId.
        ev.measurementId = jobParams.id;
        return ev;
    }

    @Override
    protected List<BodyMeasurement> runOperation() {
        BodyMeasurementsJobJobParams p = (BodyMeasurementsJobJobParams)jobParams;
        List<BodyMeasurement> bodyMeasurements = null;

        // Besides the modes in the field comment, 2 updates a measurement, 4 and 5 upload the
        // after and before photo, and 6 and 7 delete the after and before photo; any other value
        // does nothing.
        switch (p.mode) {
            case 0:
                bodyMeasurements = api.getBodyMeasurement(p.profileId, p.measurementId,  jobParams.page, jobParams.limit);
                break;

            case 1:
                BodyMeasurement b = api.createBodyMeasurement(p.profileId, p.measurement);
                // The created measurement is returned as a one-element list.
                bodyMeasurements = new ArrayList<>();
                bodyMeasurements.add(b);
                // The summary is refetched after every measurement create, update or delete, so
                // the stored copy follows the change.
                BodyMeasurementSummary summary = api.getBodyMeasurementSummary(p.profileId);
                settings.saveBodyMeasurementSummary(summary);
                break;
            case 3:
                api.deleteBodyMeasurement(jobParams.id);
                summary = api.getBodyMeasurementSummary(p.profileId);
                settings.saveBodyMeasurementSummary(summary);
                break;

            case 2:
                api.updateBodyMeasurement(jobParams.id, jobParams.body);
                summary = api.getBodyMeasurementSummary(p.profileId);
                settings.saveBodyMeasurementSummary(summary);
                break;
            case 5:
                MediaContainer c = api.updatePhotoBodyBefore(p.media);
                // The second argument of saveBodyPhoto is false for the before photo and true for
                // the after photo; a null container is not saved.
                if(c != null) {
                    settings.saveBodyPhoto(c, false);
                }
                break;
            case 4:
                c = api.updatePhotoBodyAfter(p.media);
                if(c != null) {
                    settings.saveBodyPhoto(c, true);
                }
                break;
            case 7:
                // Deleting a photo patches the profile and then clears the stored copy by saving
                // null.
                api.updateProfile(p.profileId, PatchModel.delete("media/body_before"), true);
                settings.saveBodyPhoto(null, false);
                break;
            case 6:
                api.updateProfile(p.profileId, PatchModel.delete("media/body_after"), true);
                settings.saveBodyPhoto(null, true);
                break;
        }
        // Only modes 0 and 1 return a list; all other modes return null.
        return bodyMeasurements;
    }
}

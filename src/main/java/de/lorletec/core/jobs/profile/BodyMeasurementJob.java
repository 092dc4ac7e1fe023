/*
 * Reads and changes a user's body measurements and before/after body photos, and keeps the local
 * profile's weight, measurement summary and images in step with the server. BodyMeasurementParams
 * carries an operation code and its data. fetchResult switches on that code, calls ProfileService,
 * then refreshes session state through SessionState cast to ProjectProfileState. After a create,
 * update or delete, the summary is reloaded and syncWeight recomputes the profile weight,
 * preferring a newer bodycheck item when that feature flag is on. Listing merges bodycheck items
 * into the first page only. The job's fields are used without checks, so they must be set before
 * it runs.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import app.request.BaseRequest;
import app.model.BodycheckItem;
import model.BodyMeasurementSummary;
import app.model.TrainingHistoryEntry;
import okhttp3.RequestBody;
import events.BodyMeasurementEvent;
import app.payment.NameValuePair;
import app.web.RequestUtils;
import app.projectstate.ProjectProfileState;
import app.util2.StringUtils;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BodyMeasurementJob extends BaseJob<List<TrainingHistoryEntry>> {

    /**
     * Builder for the job; each setter returns this so calls chain, and build() creates the job
     * from it.
     */
    public static class BodyMeasurementParams extends ApiJob {

        /**
         * 0 list, 1 create, 2 update, 3 delete, 4 upload after photo, 5 upload before photo, 6
         * delete after photo, 7 delete before photo; other values do nothing.
         */
        public int operation;
        public TrainingHistoryEntry measurement;
        public Media photo;
        public String userId;
        /**
         * For a list request this holds the measurement type (see type(String)), not a record id.
         */
        public String modelId;

        public BodyMeasurementParams(String eventId) {
            super(eventId);
        }

        @Override
        public BodyMeasurementJob build() {
            return new BodyMeasurementJob(this);
        }

        public BodyMeasurementParams setOperation(int operation) {
            this.operation = operation;
            return this;
        }

        public BodyMeasurementParams setMeasurement(TrainingHistoryEntry measurement) {
            this.measurement = measurement;
            return this;
        }

        /**
         * Replaces any earlier photo with a new Media holding the given id and pixel size;
         * operations 4 and 5 send it.
         */
        public BodyMeasurementParams setPhotoMedia(String cloudinaryId, int width, int height) {
            this.photo = new Media();
            this.photo.setCloudinaryId(cloudinaryId);
            this.photo.setWidth(width);
            this.photo.setHeight(height);
            return this;
        }

        public BodyMeasurementParams setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BodyMeasurementParams setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        // the names the history screen builds the params with

        public BodyMeasurementParams setMode(int operation) {
            // These aliases delegate to the setters above and set the same fields.
            return setOperation(operation);
        }

        public BodyMeasurementParams setEntry(TrainingHistoryEntry measurement) {
            return setMeasurement(measurement);
        }

        public BodyMeasurementParams action(int operation) {
            return setOperation(operation);
        }

        public BodyMeasurementParams profileId(String userId) {
            return setUserId(userId);
        }

        /** The measurement type of a list request ("weight", "fat"). */
        public BodyMeasurementParams type(String type) {
            return setModelId(type);
        }

        /** The measurement of a delete request. */
        public BodyMeasurementParams itemId(String id) {
            // Delete and update read the record id from the inherited targetId.
            this.targetId = id;
            return this;
        }

        public BodyMeasurementParams page(int page) {
            this.pageNumber = page;
            return this;
        }
    }

    ProfileService api;
    HealthApi healthApi;
    SessionState settings;
    Gson gson;

    public BodyMeasurementJob(BodyMeasurementParams jobParams){
        super(jobParams);
    }

    public static BodyMeasurementParams newParams(String eventId) {
        return new BodyMeasurementParams(eventId);
    }

    /**
     * Builds an update (operation 2) whose form body holds both entries under the date and value
     * fields, aimed at the first entry's id; returns null when the body cannot be built.
     */
    public static BodyMeasurementJob createComparisonJob(TrainingHistoryEntry measurementA, TrainingHistoryEntry measurementB, String userId, String eventId) {
        // Prepare request body
        RequestBody body = RequestUtils.createRequest("", measurementA, measurementB, "date", "value");
        if (body == null) {
            return null;
        }

        return (BodyMeasurementJob) newParams(eventId).setOperation(2).setUserId(userId).setTargetId(measurementA.id).setBody(body).build();
    }

    /**
     * Returns null when the height is unchanged between the old and new profile.
     */
    public static BodyMeasurementJob createHeightJob(UserProfile oldProfile, UserProfile newProfile, String eventId) {
        // Only a changed height yields a job, and the new height must parse as a float or
        // Float.valueOf throws. Example: "180" to "182" creates a height entry of 182.0 dated now.
        if (!StringUtils.areEqual(oldProfile.fitnessFacility.trainingHeight, newProfile.fitnessFacility.trainingHeight)) {
            return newParams(eventId).setUserId(newProfile.id).setOperation(1)
                    .setMeasurement(new TrainingHistoryEntry("height", new Date(), Float.valueOf(newProfile.fitnessFacility.trainingHeight)))
                    .build();
        }
        return null;
    }

    private void updateProfileWeight(float weight) {
        // Writes only when the value differs, so an unchanged weight causes no profile update.
        if (settings.getSettingsStore().getUserProfile().weight() != weight) {
            settings.getSettingsStore().getUserProfile().setWeightAndUpdate(weight);
        }
    }

    private void syncWeight(TrainingHistoryEntry entry) {
        // A null entry passes through: it means no weight measurement is left, and it leads to 0
        // unless a bodycheck item exists.
        if (entry != null && !"weight".equals(entry.measurement_type)) {
            // Not a weight measurement
            return;
        }

        float weight;
        if (entry != null && entry.value != null) {
            weight = entry.value;
        } else {
            weight = 0f;
        }

        // Example: an entry of 80 from an earlier day and a bodycheck of 78 created later give 78;
        // with a null entry, any bodycheck weight wins.
        if (settings.getFeatureFlags().enableBodycheck()) {
            // Prefer a newer bodycheck weight
            List<BodycheckItem> bodycheckList = healthApi.getBodycheckLastItem("_id,created,weight").data;

            if (!StringUtils2.isEmpty(bodycheckList)) {
                BodycheckItem last = bodycheckList.get(0);
                if (entry == null || last.created.after(entry.date)) {
                    weight = last.weight;
                }
            }
        }
        updateProfileWeight(weight);
    }

    @Override
    protected BaseRequest<List<TrainingHistoryEntry>> newRequest() {
        BodyMeasurementEvent request = new BodyMeasurementEvent(page, eventId);
        request.eventType = ((BodyMeasurementParams) jobParams).operation;
        request.userId = ((BodyMeasurementParams) jobParams).targetId;
        return  request;
    }

    @Override
    protected List<TrainingHistoryEntry> fetchResult() {
        BodyMeasurementParams measureParams = ((BodyMeasurementParams) jobParams);
        List<TrainingHistoryEntry> result = null;

        switch (measureParams.operation) {

            // GET
            case 0:

                List<TrainingHistoryEntry> weightList = api.getBodyMeasurement(measureParams.userId, measureParams.modelId, jobParams.pageNumber, jobParams.pageSize);

                // A null pageNumber counts as page 1, so unpaged requests also merge bodycheck
                // items and update the weight.
                boolean firstPage = jobParams.pageNumber == null || jobParams.pageNumber == 1;
                if (settings.getFeatureFlags().enableBodycheck() && firstPage) {
                    // Merge bodycheck items (once, into the first page)
                    List<BodycheckItem> bodycheckList = healthApi.getBodycheckList(null, "_id,created,weight").data;

                    if (!StringUtils2.isEmpty(bodycheckList)) {
                        // The server can return no list; one is created so the bodycheck items can
                        // still be returned.
                        if (weightList == null) {
                            weightList = new ArrayList<>();
                        }
                        // Wrap each bodycheck item into a TrainingHistoryEntry and add to weightList
                        for (BodycheckItem bodycheck : bodycheckList) {
                            // Each bodycheck item is wrapped as an entry, then the whole list is
                            // sorted by date, newest first, so the items interleave with server
                            // entries.
                            weightList.add(new TrainingHistoryEntry(bodycheck));
                        }
                        // Sort newest first
                        Collections.sort(weightList, (entry, other) -> other.date.compareTo(entry.date));
                    }
                }

                // After sorting, the first entry is the newest and its value becomes the profile
                // weight; an empty list or a null value gives 0.
                if (firstPage) updateProfileWeight(!StringUtils2.isEmpty(weightList) && weightList.get(0).value != null ? weightList.get(0).value : 0f);

                result = weightList;
                break;

            // CREATE
            case 1:
                TrainingHistoryEntry createdEntry = api.createBodyMeasurement(measureParams.userId, measureParams.measurement);

                // wrap in list for the result
                result = new ArrayList<>();
                // Wrapped in a one-element list to fit the job's list result type.
                result.add(createdEntry);

                // sync summary & weight
                BodyMeasurementSummary summaryAfterCreate = api.getBodyMeasurementSummary(measureParams.userId);
                ((ProjectProfileState) settings).updateLocation(summaryAfterCreate);
                // syncWeight ignores non-weight entries, so creating a height entry leaves the
                // profile weight as is.
                syncWeight(createdEntry);

                break;
            // UPDATE
            case 2:
                // Takes the record id from targetId and the change from the inherited payload, not
                // from measurement.
                TrainingHistoryEntry updated = api.updateBodyMeasurement(jobParams.targetId, jobParams.payload);
                // sync summary & weight
                BodyMeasurementSummary summaryAfterUpdate = api.getBodyMeasurementSummary(measureParams.userId);
                ((ProjectProfileState) settings).updateLocation(summaryAfterUpdate);
                syncWeight(updated);
                break;
            // DELETE
            case 3:
                api.deleteBodyMeasurement(jobParams.targetId);
                // sync summary & weight
                BodyMeasurementSummary summaryAfterDelete = api.getBodyMeasurementSummary(measureParams.userId);
                ((ProjectProfileState) settings).updateLocation(summaryAfterDelete);

                // After a delete, the newest remaining weight (page 1, size 1) of the session user
                // decides the profile weight; if none is left, null goes to syncWeight.
                List<TrainingHistoryEntry> remainingMeasureList = api.getBodyMeasurement(settings.getUserId(), "weight", 1, 1);
                syncWeight(!StringUtils2.isEmpty(remainingMeasureList)? remainingMeasureList.get(0) : null);

                break;
            // Update image after
            case 4:

                MediaContainer mediaContainerAfter = api.updatePhotoBodyAfter(measureParams.photo);
                // A null container leaves the stored image untouched; the boolean marks after
                // (true) or before (false).
                if (mediaContainerAfter != null) {
                    ((ProjectProfileState) settings).updateImage(mediaContainerAfter, true);
                }
                break;
            // Update image before
            case 5:
                MediaContainer mediaContainerBefore = api.updatePhotoBodyBefore(measureParams.photo);
                if (mediaContainerBefore != null) {
                    ((ProjectProfileState) settings).updateImage(mediaContainerBefore, false);
                }

                break;
            //Delete Image after
            case 6:
                // Clears the after photo by sending a media body for that path through
                // updateProfile, then drops the local image.
                api.updateProfile(measureParams.userId, NameValuePair.toMediaBody(gson, "media/body_after"), true, false);
                ((ProjectProfileState) settings).updateImage(null, true);
                break;
            //Delete Image before
            case 7:
                // Same as operation 6, for the before photo.
                api.updateProfile(measureParams.userId, NameValuePair.toMediaBody(gson, "media/body_before"), true, false);
                ((ProjectProfileState) settings).updateImage(null, false);
                break;
            default:
        }

        // Only operations 0 and 1 produce a list; the other operations return null.
        return result;
    }

}

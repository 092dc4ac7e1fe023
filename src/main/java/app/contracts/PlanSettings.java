package app.contracts;

import de.lorletec.core.model.gyms.Poi;
import images.ImageSize;

/**
 * Plan contract: the user's home studio, its project levels and the group options the user's plan
 * unlocks.
 */
public interface PlanSettings {

    boolean isEmpty();

    String getPlanId();

    String getPoiId();

    String getProjectId();

    String getSubProjectId();

    String getSubSubProjectId();

    String getSalesProjectId();

    String getCourseProjectId();

    String getCourseSubProjectId();

    int getCourseProjectLevel();

    String getAreaId();

    String getLocationId();

    void setLocationId(String locationId);

    String getEsolutionId();

    /** The studio of the community tab's studio feed: its id, name and image. */
    default String getTargetId() {
        return getPoiId();
    }

    String getTargetName();

    String getTargetImage();

    String getBodyBeforeImageUrl();

    String getBodyAfterImageUrl();

    boolean setPoi(Poi poi, boolean withImages, ImageSize size);

    boolean clearPoi();

    boolean hasGroupAccess();

    boolean hasGroupOption();

    boolean isVirtualCoachEnabled();

    boolean isLivestreamsEnabled();

    boolean isFnLivestreamsEnabled();

    boolean isCompanyFitnessEnabled();

    boolean isFnCompanyFitnessEnabled();

    boolean isLesMillsBaseContentEnabled();

    boolean isLesMillsCycleContentEnabled();

    boolean isLesMillsGfContentEnabled();

    boolean isLesMillsFullContentEnabled();
}

/*
 * Carries a project's feature switches as public fields named after the api's json keys, with two
 * readers: hasOwnShop returns its flag, and isHCEnabled combines the health check switch with its
 * public flag.
 */
package de.lorletec.api.modelnoproguard.project;

/**
 * Feature settings of a project or sub-project. The field names are the api's; ProjectData copies them by name.
 */
public class SubProjectSettings {
    /**
     * No field has a SerializedName, so Gson maps each by its name; renaming one also changes the
     * key the parcel wrapper writes and reads as json.
     */
    public String id;
    public Boolean healthCheckIsPublic;
    /**
     * Primitive switches read false when the json leaves them out, since Gson keeps the field's
     * default.
     */
    public boolean enableHealthCheck;
    public boolean hasOwnShop;
    public boolean enableCompanyFitness;
    public boolean enableFnCompanyFitness;
    public boolean enableSMSActivation;
    public boolean enableTencard;
    public boolean enableChat;
    public boolean enableBeacons;
    public boolean enable_online_membership;
    public boolean enableGuestPass;
    public boolean enableFitnessNationSellingTickets;
    public boolean enableRalvanex;
    public boolean enableLuci;
    public boolean enableVirtualCoach;
    public boolean enableCalculate;
    public boolean enableOneTimeOffer;
    public boolean enableRalvanexStudioUtilization;
    public boolean enableKaiserConnection;
    public boolean enablePsTechBridge;
    public boolean enablePsTechIntegration;
    public boolean enableCardioCockpit;
    public boolean enableEsolution;
    public boolean enableEsolutionBooking;
    public boolean enableEsolutionAppt;
    public boolean enableSportrick;
    public boolean enableFitpoint;
    public boolean enableEgymWellpass;
    public boolean enableQRCodeCheckIn;
    public boolean enableMembershipManagement;
    public boolean enableAppointment;
    public boolean enableBodycheck;
    public boolean enableRoutine;
    public boolean displayNumberOfCheckInsInMobApp;
    public boolean enableLesMillsCycleContent;
    public boolean enableLesMillsFullContent;
    public boolean enableLesMillsGfContent;
    public boolean enableLesMillsBaseContent;
    public boolean enableMilon;
    public boolean enableLivestream;
    public boolean enableFNLivestreams;
    public boolean enableEvent;
    public boolean enableBooking;
    public boolean enable_lockers;
    public boolean enableAutomaticallyTrackingWorkouts;
    public boolean enable_trial_training;
    public boolean enable_bring_friend;
    public boolean enableFNSubscription;
    public boolean enableWod;
    public boolean enableFNSubscriptionFree;
    public boolean enableMemeberGroup;
    public boolean shopPayStripe;

    public boolean hasOwnShop() {
        return hasOwnShop;
    }

    public boolean isHCEnabled() {
        // healthCheckIsPublic can be null; Boolean.TRUE.equals treats null like false, so the
        // health check counts as enabled only when both values are true.
        return enableHealthCheck && Boolean.TRUE.equals(healthCheckIsPublic);
    }
}

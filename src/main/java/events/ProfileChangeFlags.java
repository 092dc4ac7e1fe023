package events;

/**
 * Sticky event of a server-triggered profile update: what changed in the user's settings.
 */
public class ProfileChangeFlags {
    public boolean approvedChanged;
    public boolean poiChanged;
    public boolean livestreamsChanged;
    public boolean onlineWorkoutChanged;
    public boolean companyFitnessChanged;
    public boolean fnCompanyFitnessChanged;
    public boolean virtualCoachChanged;
    public boolean ttcChanged;
    public boolean professionalsSubscriptionChanged;
    public boolean proSettingsChanged;
    public boolean professionalsPromoChanged;
    public boolean availableProfessionalsChanged;
}

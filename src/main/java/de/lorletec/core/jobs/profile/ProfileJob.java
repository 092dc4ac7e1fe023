package de.lorletec.core.jobs.profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.contracts.SessionState;
import app.model.BankAndPassportInfo;
import app.payment.NameValuePair;
import app.util2.StringUtils;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

/**
 * The profile patch of the settings screens: besides the changed fields it sends the cookie
 * choice, the bank data and refreshes the titles after a title change.
 */
public class ProfileJob extends UpdateProfileJob {

    protected transient AppSettings appSettings;
    protected transient AuthDataStore authDataStore;

    public boolean updateCookies;
    public boolean newCookies;
    public boolean updateTranslations;
    private BankAndPassportInfo bankData;

    public ProfileJob(String profileId, List<NameValuePair> changes, String eventId) {
        super(profileId, changes, eventId);
    }

    /** The changed profile fields; the cookie flags are set by the caller. Null when nothing changed. */
    public static ProfileJob privacySettings(UserProfile profile, UserProfile edited, boolean cookies, boolean storedCookies, String eventId) {
        List<NameValuePair> changes = ProfileChanges.changesFor(profile, edited);
        // the page's training info switch (share with the studio) is a training setting
        changes.addAll(ProfileChanges.trainingChangesFor(profile, edited));
        if (changes.isEmpty() && cookies == storedCookies) {
            return null;
        }
        return new ProfileJob(profile.id, changes, eventId);
    }

    /** Sends the edited bank account, or null when it is the same as the stored one. */
    public static ProfileJob bankData(UserProfile profile, UserProfile edited, BankAndPassportInfo original, BankAndPassportInfo bank, String eventId) {
        if (bank == null || original != null && StringUtils.areEqual(original.iban, bank.iban)
                && StringUtils.areEqual(original.bic, bank.bic) && StringUtils.areEqual(original.bankName, bank.bankName)
                && StringUtils.areEqual(original.bankAccountOwner, bank.bankAccountOwner)
                && original.allow_in_gym_purchases == bank.allow_in_gym_purchases) {
            return null;
        }
        ProfileJob job = new ProfileJob(profile.id, ProfileChanges.changesFor(profile, edited), eventId);
        job.changesPrivate = Collections.singletonList(NameValuePair.of("bank_accounts", Collections.singletonList(bank)));
        job.bankData = bank;
        return job;
    }

    /** The changed profile fields of the settings screen. */
    public static List<NameValuePair> createJobs(UserProfile profile, UserProfile edited, SessionState session) {
        return new ArrayList<>(ProfileChanges.changesFor(profile, edited));
    }

    /** The changed training settings. */
    public static List<NameValuePair> createOptionalJobs(UserProfile profile, UserProfile edited, boolean all) {
        return ProfileChanges.trainingChangesFor(profile, edited);
    }

    public static ProfileJob createJob(List<NameValuePair> changes, String profileId, String eventId) {
        return new ProfileJob(profileId, changes, eventId);
    }

    /** Sends the cookie choice of the user. */
    public static ProfileJob updateCookies(String profileId, boolean enabled, String eventId) {
        ProfileJob job = new ProfileJob(profileId, null, eventId);
        job.updateCookies = true;
        job.newCookies = enabled;
        return job;
    }

    @Override
    protected String loadInBackground() throws Throwable {
        if (updateCookies) {
            List<NameValuePair> all = changes == null ? new ArrayList<>() : new ArrayList<>(changes);
            all.add(NameValuePair.of("settings/cookies", newCookies));
            changes = all;
        }
        return super.loadInBackground();
    }

    @Override
    protected void onSaved() {
        if (updateCookies) {
            appSettings.setCookiesEnabled(newCookies);
            appSettings.setCookiesEnabledSend(true);
        }
        if (bankData != null) {
            authDataStore.savePrivateData(bankData, true);
        }
        if (updateTranslations) {
            settings.updateProjectAsync();
        }
    }
}

/*
 * Fetches the user's profile in one of several ways, chosen by params flags and the event id, then
 * optionally writes it into the app state and reports what changed. execute picks a path.
 * Profile-only and professional-check loads return the fetched data. A trial-training run fills a
 * blank profile and reports only on change. A SERVER_PROFILE_UPDATE run snapshots settings first,
 * reloads and writes everything, then compares and posts change flags instead of the normal
 * result. Per-run state lives in fields: the snapshots, the professional values that
 * createCallback reads, and the inherited publishResult switch.
 */
package de.lorletec.core.jobs.profile;

import android.content.SharedPreferences;

import app.contracts.SessionState;
import app.util2.StringUtils;
import de.lorletec.AppFlags;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.settings.SettingsManager;
import events.ProfileChangeFlags;
import events.ProfileJobResult;
import app.request.BaseRequest;

public class ProfileUpdateJob extends BaseJob<Profile> {

	ProfileService profileService;
	de.lorletec.core.api.service.AuthService authService;
	PoiService poiService;
	SessionState settings;
	SettingsManager settingsManager;
	prefs.PrefsDatabase prefsDb;

	/**
	 * Snapshots taken before a SERVER_PROFILE_UPDATE reload and compared against the same readings
	 * afterwards; no other path reads them.
	 */
	private boolean prevIsApproved;
	private String prevPoi;
	private boolean prevIsFnCompanyFitnessEnabled;
	private boolean prevIsGymLivestreamsEnabled;
	private boolean prevIsFnLivestreamsEnabled;
	private boolean prevIsLesMillsBaseEnabled;
	private boolean prevIsLesMillsCycleEnabled;
	private boolean prevIsLesMillsGfEnabled;
	private boolean prevIsLesMillsFullEnabled;
	private boolean prevIsOnlineWorkoutEnabled;
	private boolean prevIsCompanyFitnessEnabled;
	private boolean prevIsVirtualCoachEnabled;
	private boolean prevIsTTC;
	private boolean prevHasProfessionalsSubscription;
	/**
	 * Hash codes of the promo and professionals data, so a change is detected only when the hash
	 * differs.
	 */
	private int prevProfessionalsPromo;
	private int prevAvailableProfessionals;
	private int prevProSettings;

	/**
	 * Nach dem Aufruf, werden diese Felder/Werte in der Callback weitergegeben
	 */
	private Boolean isVerified;
	/**
	 * Set only on the professional-check path and null otherwise; createCallback copies both
	 * values as they stand when it runs.
	 */
	private Hours schedule;
    /**
     * Set for RALVANEX_PROFILE_UPDATE. It takes the short updateProfile path without related data
     * or bodycheck loading.
     */
    private boolean isRalvanexUpdate;

    /**
     * Every params object starts with these fields, so the favorites append later finds a non-null
     * list; withProfessionalCheck replaces them entirely.
     */
    public static ProfileUpdateParams createJobParams(String eventId) {
		final ProfileUpdateParams jobParams = new ProfileUpdateParams(eventId);
		jobParams.withFields("profession_hours_schedule,pusher_channels");
		return jobParams;
	}

	/**
	 * silent must be set before createJob, because it is read only here.
	 */
	private ProfileUpdateJob(final ProfileUpdateParams params) {
		super(params);
		// A silent job posts no result event.
		publishResult = !params.silent;
	}

	@Override
	protected BaseRequest<Profile> createCallback() {
		// isVerified and schedule hold whatever execute stored; until execute has run the
		// professional path they are null.
		ProfileJobResult r = new ProfileJobResult(eventId);
		r.isVerified = isVerified;
		r.schedule = schedule;
		return r;
	}

	@Override
	protected Profile execute() {

		final ProfileUpdateParams p = (ProfileUpdateParams) jobParams;

		Profile profile;
		SharedPreferences.Editor editor = null;
		// Profile-only takes precedence over every other flag: the fetch result is returned
		// directly, skipping the null check, app-state writes and change detection.
		if (ProfileUpdateParams.isProfileOnlyFlagSet(p)) {
			return profileService.getProfile(p.id, p.fields, p.expand, p.include, p.filter);
		} else if (ProfileUpdateParams.isTrialTrainingFlagSet(p)) {
			// Trial training starts from an empty Profile that loadTrialTrainingData fills using
			// the current POI id; changedTrialTrainings decides whether anything is reported.
			profile = new Profile();
			authService.loadTrialTrainingData(settings, profile, settings.getPoi().getId());

			// wir wollen publishResult() nur aufrufen, wenn sich was geändert hat
			if (profile.changedTrialTrainings) {
				settings.onTrialTrainingsChanged();
				// nur dann gibt es etwas zu melden
				return profile;
			}
			// Nothing changed, so the result event is suppressed and the job returns null.
			publishResult = false;
			return null;
		} else {
			if ("SERVER_PROFILE_UPDATE".equals(eventId)) {
				// Forcing updateProfile on the params makes the write step below run for every
				// server-triggered update, whatever the caller set.
				p.updateProfile = true;
				// zeugs merken, um festzustellen ob sich waehrend update/fetch was geaendert hat
				prevIsApproved = settings.getUser().isApproved();
				prevPoi = settings.getPoi().getId();
				prevIsFnCompanyFitnessEnabled = settings.isFnCompanyFitnessEnabled();
				prevIsGymLivestreamsEnabled = settings.isGymLivestreamsEnabled();
				prevIsFnLivestreamsEnabled = settings.isFnLivestreamsEnabled();
				prevIsLesMillsBaseEnabled = settings.isLesMillsBaseEnabled();
				prevIsLesMillsCycleEnabled = settings.isLesMillsCycleEnabled();
				prevIsLesMillsGfEnabled = settings.isLesMillsGfEnabled();
				prevIsLesMillsFullEnabled = settings.isLesMillsFullEnabled();
				prevIsOnlineWorkoutEnabled = settings.isOnlineWorkoutEnabled();
				prevIsCompanyFitnessEnabled = settings.isCompanyFitnessEnabled();
				prevIsVirtualCoachEnabled = settings.isVirtualCoachEnabled();
				prevIsTTC = settings.getUser().isTtc();
				prevHasProfessionalsSubscription = settings.hasProfessionalsSubscription();
				prevProSettings = prefsDb.getProSettings();
				prevProfessionalsPromo = prefsDb.getProfessionalsPromo().hashCode();
				prevAvailableProfessionals = prefsDb.getAvailableProfessionals().hashCode();

				// This path loads through settingsManager, so the params' id, fields, expand,
				// include and filter play no part here.
				profile = settingsManager.loadProfileState(null, settings.getProfileId(), true, true, true).getProfile();
			} else {
				if ("RALVANEX_PROFILE_UPDATE".equals(eventId)) {
					// Remembered for the write step, where it selects the short updateProfile
					// path.
					isRalvanexUpdate = true;
				}

				// Non-professional loads also ask for favorite POIs when the favorites feature is
				// on; this changes the fields of the params object itself.
				if (!ProfileUpdateParams.isProfessionalFlagSet(p) && AppFlags.isFavoritesEnabled()) {
					if (p.fields != null) {
						p.fields += ",favorites.pois";
					}
				}
				profile = profileService.getProfile(p.id, p.fields, p.expand, p.include, p.filter);

				// With the schedule flag, onboarding prefs are saved from the fetched profile, and
				// the editor returned here is passed to updateProfile later instead of null.
				if (ProfileUpdateParams.isScheduleFlagSet(p)) {
					editor = settingsManager.saveOnboardingPrefs(profile, null, !p.updateProfile);
				}
			}
		}
		// A failed or empty fetch stops here, so on the server path neither the write nor the
		// change flags happen.
		if (profile == null) {
			return null;
		}

		// Professional checks only record approval and schedule for the callback, and skip the
		// write, the avatar step and change detection.
		if (ProfileUpdateParams.isProfessionalFlagSet(p)) {
			this.isVerified = profile.is_approved_professional;
			this.schedule = profile.schedule;
			return profile;
		}
		
		// updateProfile is set by withPublishResult, by reload or by a SERVER_PROFILE_UPDATE
		// event. The full path loads related data before the write and reloads the bodycheck after
		// it. Both paths pass along the editor from saveOnboardingPrefs, or null.
		if (p.updateProfile) {
			// Bodycheck-skip and Ralvanex updates write the profile without loading related data
			// or the bodycheck.
			if (ProfileUpdateParams.isBodycheckSkipFlagSet(p) || isRalvanexUpdate) {
				authService.updateProfile(profile, false, true, editor);
			} else {
				authService.loadProfileRelatedData(settings, profile, profile.getId(), true);
				authService.updateProfile(profile, true, false, editor);
				authService.loadBodycheck(profile.getId(), true, true, null, false);
			}
		}
		if (p.avatar) {
			profile.setAvatar();
		}
		if ("SERVER_PROFILE_UPDATE".equals(eventId)) {
			// The flags event is sticky, so an existing instance is reused and this run only sets
			// flags to true; flags set by an earlier run stay set.
			ProfileChangeFlags flags = bus.getStickyEvent(ProfileChangeFlags.class);
			if (flags == null) {
				flags = new ProfileChangeFlags();
			}

			// Compares the fetched profile's approval with the user setting captured before the
			// reload.
			if (profile.is_approved != prevIsApproved) {
				// hat sich verifizert geaendert?
				flags.approvedChanged = true;
			}
			// Read from settings after the reload, so it reflects any POI change the reload made.
			String poi = settings.getPoi().getId();
			if (!StringUtils.equals(poi, prevPoi)) {
				// wurde unter-poi geaendert?
				flags.poiChanged = true;
				poiService.loadProjectSettings(poi, ProjectManager.getAppProject(prefs), authService.getProjectApi(), authService.getAuthDataStore(), settings, authService.getIntegrationsApi(), prefs, prefsDb, new ProjectSettingsLoadResult(), false, null);
			} else {
				// unter-poi unveraendert: nur die poi-Settings neu laden
				settingsManager.loadPoiSettings(poi);
			}
			// A change in any of these seven settings sets livestreamsChanged. The FN
			// company-fitness toggle is among them and also sets its own flag below, so toggling
			// only that setting sets both livestreamsChanged and fnCompanyFitnessChanged.
			if (prevIsFnCompanyFitnessEnabled != settings.isFnCompanyFitnessEnabled()
					|| prevIsGymLivestreamsEnabled != settings.isGymLivestreamsEnabled()
					|| prevIsFnLivestreamsEnabled != settings.isFnLivestreamsEnabled()
					|| prevIsLesMillsBaseEnabled != settings.isLesMillsBaseEnabled()
					|| prevIsLesMillsCycleEnabled != settings.isLesMillsCycleEnabled()
					|| prevIsLesMillsGfEnabled != settings.isLesMillsGfEnabled()
					|| prevIsLesMillsFullEnabled != settings.isLesMillsFullEnabled()) {
				// Livestream- bzw. LesMills-Einstellungen haben sich geaendert
				flags.livestreamsChanged = true;
			}
			if (settings.isOnlineWorkoutEnabled() != prevIsOnlineWorkoutEnabled) {
				flags.onlineWorkoutChanged = true;
			}
			if (settings.isCompanyFitnessEnabled() != prevIsCompanyFitnessEnabled) {
				flags.companyFitnessChanged = true;
			}
			if (settings.isFnCompanyFitnessEnabled() != prevIsFnCompanyFitnessEnabled) {
				flags.fnCompanyFitnessChanged = true;
			}
			if(settings.isVirtualCoachEnabled() != prevIsVirtualCoachEnabled){
				flags.virtualCoachChanged = true;
			}
			if (settings.getUser().isTtc() != prevIsTTC) {
				flags.ttcChanged = true;
			}
			if (settings.hasProfessionalsSubscription() != prevHasProfessionalsSubscription) {
				flags.professionalsSubscriptionChanged = true;
			}
			if (prevProSettings != prefsDb.getProSettings()) {
				flags.proSettingsChanged = true;
			}

			// Promos
			if (prevProfessionalsPromo != prefsDb.getProfessionalsPromo().hashCode()) {
				flags.professionalsPromoChanged = true;
			}
			if (prevAvailableProfessionals != prefsDb.getAvailableProfessionals().hashCode()) {
				flags.availableProfessionalsChanged = true;
			}

			// The flags are posted in place of the normal result, which is why publishResult is
			// cleared right after.
			postEvent(flags);
			publishResult = false;
		}

		return profile;
	}

	/**
	 * Params for the job: private flags are set through fluent methods and read by the job through
	 * package-private static getters, while the public fields are read directly.
	 */
	public static class ProfileUpdateParams extends ApiJob {
		private boolean profileOnlyFlag;
		private boolean professionalFlag;
		private boolean scheduleFlag;
		private boolean bodycheckSkipFlag;
		private boolean trialTrainingFlag;
		public boolean avatar;
		public boolean updateProfile;

		private boolean silent;

		public ProfileUpdateParams(String eventId) {
			super(eventId);
		}

		/** The profile to load (read as id by the job). */
		@Override
		public ProfileUpdateParams setProfileId(String profileId) {
			super.setProfileId(profileId);
			this.id = profileId;
			return this;
		}

		public ProfileUpdateParams setSilent(boolean silent) {
			this.silent = silent;
			return this;
		}

		public ProfileUpdateParams silent() {
			return setSilent(true);
		}

		/** The loaded profile is written to the user's settings. */
		public ProfileUpdateParams reload() {
			return withPublishResult(true);
		}

		/** A forced reload also loads the related data and the bodycheck. */
		public ProfileUpdateParams setForced(boolean forced) {
			// Inverted into the skip flag: setForced(false) has the same effect as
			// withBodycheckSkip, and setForced(true) clears it.
			this.bodycheckSkipFlag = !forced;
			return this;
		}

		static boolean isProfessionalFlagSet(ProfileUpdateParams params) {
			return params.professionalFlag;
		}

		static boolean isScheduleFlagSet(ProfileUpdateParams params) {
			return params.scheduleFlag;
		}

		static boolean isTrialTrainingFlagSet(ProfileUpdateParams params) {
			return params.trialTrainingFlag;
		}

		static boolean isBodycheckSkipFlagSet(ProfileUpdateParams params) {
			return params.bodycheckSkipFlag;
		}

		static boolean isProfileOnlyFlagSet(ProfileUpdateParams params) {
			return params.profileOnlyFlag;
		}

		/**
		 * Laedt nur das Profile (ohne bodycheck, onboarding etc.).
		 */
		public ProfileUpdateParams withProfileOnly() {
			this.profileOnlyFlag = true;
			return this;
		}

		/**
		 * Nach dem Laden werden die Onboarding-Prefs gespeichert (saveOnboardingPrefs()).
		 */
		public ProfileUpdateParams withSchedule() {
			this.scheduleFlag = true;
			return this;
		}

		public ProfileUpdateParams withBodycheckSkip() {
			this.bodycheckSkipFlag = true;
			return this;
		}

		public ProfileUpdateParams withTrialTraining() {
			this.trialTrainingFlag = true;
			return this;
		}

		/**
		 * Also turns on the professional path. The fields are replaced, so the defaults from
		 * createJobParams are dropped. Example: true requests
		 * is_approved_professional,profession_hours_schedule, false only is_approved_professional.
		 */
		public ProfileUpdateParams withProfessionalCheck(boolean isProfessional) {
			this.professionalFlag = true;
			this.fields = "is_approved_professional" + (isProfessional ? ",profession_hours_schedule" : "");
			return this;
		}

		@Override
		public ProfileUpdateJob createJob() {
			return new ProfileUpdateJob(this);
		}
		/**
		 * Sets updateProfile, which turns on the write step in execute; the job's publishResult is
		 * not touched.
		 */
		public ProfileUpdateParams withPublishResult(boolean updateProfile) {
			this.updateProfile = updateProfile;
			return this;
		}
	}
}

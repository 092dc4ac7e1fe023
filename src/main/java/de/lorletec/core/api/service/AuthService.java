/*
 * Logs users in and out, refreshes tokens and loads per-profile data (fees, shop payments, trial
 * trainings, bodycheck, private data, project settings) into the shared SessionState and the app
 * preferences. Most remote calls go through safeApiCall, which turns any exception into a null
 * result and appends it to the public errors list. login creates a fresh list, so failures from
 * storing data and registering the device come back on the returned LoginResponse. Tokens and
 * credentials reach authInterceptor, pusherClient and authDataStore through initAuth, and logout
 * tears that state down in a fixed order before any app restart.
 */
package de.lorletec.core.api.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.api.ApiRequestInterceptor;
import auth.AuthAccount;
import login.LoginCredentials;
import auth.RegisterCredentials;
import app.brand.Analytics;
import app.contracts.ApiErrorHandler;
import app.contracts.SessionState;
import de.lorletec.LorleTecApp;
import de.lorletec.R;
import de.lorletec.api.ApiException;
import de.lorletec.core.jobs.advert.AdResult;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.jobs.project.ProjectLoadJob;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.RetrieveUsernameResponse;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import device.DeviceManager;
import app.discount.Order;
import app.eventbus.ActivityNavigator;
import app.eventbus.BooleanFlags;
import app.health.RuntasticSettings;
import login.ProfileDataResult;
import ralvanex.RalvanexChallenge;
import ralvanex.RalvanexReferralCodes;
import membership.MagiclineMembership;
import membership.MagiclineSuspensions;
import app.model.BankAndPassportInfo;
import app.model.BodycheckItem;
import app.model.PrivateInfo;
import app.model.TrainingHistoryEntry;
import app.payment.AutopaymentHintStep;
import app.popup.AdPopupManager;
import project.Project;
import app.projectstate.ListUtils;
import pusher.PusherClient;
import response.ApiResponse;
import prefs.PrefsDatabase;
import tracking.ProfileTracker;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.web.DeviceUuid;
import app.web.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ApiErrorHandler so that API failures can trigger a token refresh or a full logout
 * from inside this service.
 */
@SuppressWarnings({"unused"})
public class AuthService implements ApiErrorHandler {

    private static final boolean DEBUG = false;

    private static final String TAG = "DBG." + AuthService.class.getSimpleName();
    private final Context context;
    private final AuthApi authApi;
    // Used only by login; every other auth request goes through authApi.
    private final AuthServiceFitness authApiSimple;
    private final ShopApi shopApi;
    private final ProjectApi projectApi;
    private final IntegrationsApi integrationsApi;
    private final RefreshTokenApi refreshTokenApi;
    private final ProfileApi profileApi;
    private final HealthApi healthApi;
    private final DeviceManager deviceApi;
    private final PusherClient pusherClient;
    private final AuthDataStore authDataStore;
    private final ApiRequestInterceptor authInterceptor;
    private final AppSettings prefs;
    private final PrefsDatabase prefsDb;
    // Reset on logout, given the profile country in updateProfile, and passed to prefs when login
    // data is saved.
    private final Analytics language;
    // Supplies the device UUID sent with device creation and device log-off requests.
    private final DeviceUuid deviceUuidFactory;
    // Session-wide user, profile and project settings that most loaders read their switches from
    // and write their results to.
    private final SessionState settings;
    private final AdService adService;
    private final AdPopupManager adUtils;
    private final PoiService poiService;

    // Starts null, and addError drops errors while it is null, so nothing is collected until
    // login, or a register that stores data, creates a list.
    public List<Throwable> errors;

    // Only stores the collaborators; no network or preference work happens during construction.
    public AuthService(Context context, AuthApi authApi, AuthServiceFitness authApiSimple,
                       ShopApi shopApi,
                       AdService adService,
                       AdPopupManager adUtils,
                       ProjectApi projectApi,
                       RefreshTokenApi refreshTokenApi,
                       ProfileApi profileApi,
                       DeviceManager deviceApi,
                       PusherClient pusherClient,
                       AuthDataStore authDataStore,
                       ApiRequestInterceptor authInterceptor,
                       AppSettings prefs, PrefsDatabase prefsDb, Analytics language,
                       DeviceUuid deviceUuidFactory,
                       SessionState settings,
                       PoiService poiService,
                       IntegrationsApi integrationsApi,
                       HealthApi healthApi) {
        this.context = context;
        this.authApi = authApi;
        this.authApiSimple = authApiSimple;
        this.adService = adService;
        this.adUtils = adUtils;
        this.shopApi = shopApi;
        this.projectApi = projectApi;
        this.refreshTokenApi = refreshTokenApi;
        this.profileApi = profileApi;
        this.deviceApi = deviceApi;
        this.pusherClient = pusherClient;
        this.authDataStore = authDataStore;
        this.authInterceptor = authInterceptor;
        this.prefs = prefs;
        this.prefsDb = prefsDb;
        this.language = language;
        this.deviceUuidFactory = deviceUuidFactory;
        this.settings = settings;
        this.poiService = poiService;
        this.integrationsApi=integrationsApi;
        this.healthApi = healthApi;
    }

    @Override
    public void handleApiException(int apiErrorCode, int httpErrorCode) {
        // The API code is checked before the HTTP status, so a 4412 refreshes the token even when
        // the status is 401. A 401 status or API code 4400 ends the session with a logout that
        // resets the interceptor, clears project settings and restarts the app. Any other code is
        // ignored.
        if (apiErrorCode == 4412) {  // Token expired
            refreshToken();
        } else if (httpErrorCode == 401 || apiErrorCode == 4400) {
            logout(context, false, true, true, true, true);
        }
    }

    public void refreshToken() {
        // Runs synchronously on the calling thread. The new tokens are written with apply() and
        // then handed to the interceptor and push client, so later requests use the new access
        // token.
        LoginResponse result = refreshTokenApi.refreshToken().data;
        prefs.edit()
                .putString("AUTH_TOKEN", result.authentication)
                .putString("AUTH_REFRESH_TOKEN", result.refreshToken)
                .apply();

        authInterceptor.setAccessToken(result.authentication);
        pusherClient.setAuthToken(result.authentication);
    }

    // Returns null for null credentials or a null login response. skipStorage only decides whether
    // login data is written to preferences; the token and credentials still go to initAuth through
    // storeData.
    public LoginResponse login(LoginCredentials credentials, boolean skipStorage) {
        if (credentials == null) {
            return null;
        }
        LoginResponse result = authApiSimple.login(credentials);
        // The list is recreated after the login request, so it holds only failures from
        // storeData's country lookup and from device registration.
        errors = new ArrayList<>();
        if (result == null) {
            return null;
        }
        if (skipStorage) {
            storeData(result, credentials, true, false);
        } else {
            storeData(result, credentials, skipStorage, false);
        }
        // A failed device registration does not fail the login; it only lands in errors.
        safeApiCall(() -> getOrCreateDevice(result.getProfileId()));
        result.errors = errors;
        return result;
    }

    // Meant to run after login. For a confirmed user it reads profile._id and profile.poi, so
    // profile must not be null then. restoreState, applyLoginState and saveLoginState run for
    // unconfirmed users as well.
    public void loginFitness(boolean userNotConfirmed, LoginResponse result, Profile profile,
                       String projectCountry,
                       Project project, RuntasticSettings projectSettings, Boolean showHealthConnect) {
        if (!userNotConfirmed) {
            loadProfileRelatedData(settings, profile, profile._id, true);
            settings.getUserSettings().setCoursesExist(coursesExist(profile.poi));
            // Fetches the latest bodycheck from the server (no saved item is given) together with
            // the weight history, and does not reset the fitness refresh.
            loadBodycheck(profile._id, true, true, null, false);
            loadPrivateData(profile._id);
        }

        settings.restoreState();
        settings.applyLoginState();

        prefs.saveLoginState(result, profile, userNotConfirmed,
                projectCountry, project, language, projectSettings, showHealthConnect);
    }

    // Skipped when Ralvanex is enabled. A failed request gives null, which storePrivateData
    // treats as no data and clears the stored bank data.
    public void loadPrivateData(String profileId) {
        if(!StringUtils2.isEmpty(profileId) && !settings.getProjectSettings().enableRalvanex()) {
            PrivateInfo privateData = safeApiCall(() -> profileApi.getPrivateInfo(profileId, "bank_accounts,passport_number").data);
            // write is false, so a changed membership number is set in memory but not saved here.
            storePrivateData(privateData, false, true);
        }
    }

    public boolean coursesExist(String poi) {
        if( StringUtils2.isEmpty(poi) ) {
            return false;
        }
        // TRUE is passed only when the setting asks for hardware courses; otherwise null is passed
        // rather than FALSE.
        Boolean onlyWithHardware = settings.showOnlyCoursesWithHardware() ? Boolean.TRUE : null;
        Integer count = safeApiCall(() -> healthApi.getCourses(poi, onlyWithHardware).data);
        // A failed request (null) or a count of 0 gives false; a count of 3 gives true.
        return count != null && count > 0;
    }

    // On first login it returns an empty result without making any request. Otherwise it resolves
    // the app project from prefs and selectedProjectId, fetches the project (null on failure) and
    // hands result, settings and errors to poiService to fill in. Only after that does it
    // configure ads and popups.
    public ProjectSettingsLoadResult loadProjectData(boolean firstLogin, String selectedProjectId, String projectType) {
        if(firstLogin) {
            return new ProjectSettingsLoadResult();
        }
        String appProject = ProjectManager.getAppProject(prefs, selectedProjectId);
        ProjectSettingsLoadResult result = new ProjectSettingsLoadResult();
        Project project = safeApiCall(() -> projectApi.getProjectData(appProject, PoiService.getProjectFields(projectType)).data);
        result.project = project;
        // errors is passed as is and may still be null if no login has created the list.
        poiService.loadProjectSettings(projectType, appProject, projectApi, authDataStore, settings, integrationsApi, prefs, prefsDb, result, true, errors);

        // Runs after loadProjectSettings, which receives settings, so it reads whatever that call
        // stored.
        adUtils.applyConfig(settings.getProjectSettings());
        // The AdResult is created here and not kept by this method.
        ProjectLoadJob.loadPopups(adUtils, settings.getProjectSettings().enablePopups(), adService, new AdResult());

        return result;
    }

    public AuthDataStore getAuthDataStore() {
        return authDataStore;
    }

    public IntegrationsApi getIntegrationsApi() {
        return integrationsApi;
    }

    public ProjectApi getProjectApi() {
        return projectApi;
    }

    // Registers or looks up this device for the profile, using the stable device UUID.
    public String getOrCreateDevice(String profileId) {
        return deviceApi.getOrCreateDevice(context, profileId, deviceUuidFactory.getDeviceUuid(), true);
    }

    // Uses the session settings, has no profile to flag and saves on change. Returns true only
    // when the stored open-fees flag flipped.
    public boolean loadAndSaveOpenFees() {
        return loadOpenFees(settings, null, true);
    }

    // Same pattern as loadAndSaveOpenFees, applied to the shop open-payments flag.
    public boolean loadShopOpenPayments() {
        return loadShopOpenPayments(settings, null, true);
    }

    // Uses the settings parameter, not the field of the same name. A failed membership request
    // sets null on the profile. The profile is marked for a pending update, and true returned,
    // only when updateRalvanexMemberships reports a change.
    public boolean loadRalvanexMembership(Profile profile, SessionState settings) {
        if(profile == null) {
            return false;
        }

        profile.setRalvanexMemberships(
                safeApiCall(() -> (List) profileApi.loadRalvanexMembership().data)
        );

        if(settings.getUserSettings().updateRalvanexMemberships(profile)) {
            profile.pendingUpdateUser = true;
            return true;
        }
        return false;
    }

    // Unlike the other loaders, this catches only ApiException and logs it instead of adding it to
    // errors; other exceptions propagate. With update true, a result that differs from the stored
    // value is saved through saveRalvanexYear, so a failed request replaces a stored value with
    // null.
    private String loadRalvanexChallengeImage(boolean update) {
        String res = null;
        try {
            RalvanexChallenge ralvanexChallenge = profileApi.loadRalvanexChallengeImage().data;
            res = ralvanexChallenge != null ? ralvanexChallenge.challenge_image : null;
        } catch (ApiException e) {
            Log.d("DBG.ProfileService", "loadRalvanexChallengeImage", e);
        }

        if(update && !StringUtils.isEqual(prefs.getRalvanexYear(), res)) {
            prefs.saveRalvanexYear(res);
        }
        return res;
    }

    // A failed request yields null, which counts as a change when a code was stored before. Any
    // change is written to the user settings and flags the profile, so profile must not be null in
    // that case.
    private void loadRalvanexReferralCodes(Profile profile) {
        RalvanexReferralCodes referralCodes = safeApiCall(() -> profileApi.loadRalvanexReferralCodes().data);

        String startCode = referralCodes != null ? referralCodes.code : null;
        String savedStartCode = settings.getUserSettings().getRalvanexReferralCode();
        if(!StringUtils.isEqual(savedStartCode, startCode)) {
            settings.getUserSettings().setRalvanexReferralCode(startCode);
            profile.pendingUpdateUser = true;
        }
    }

    // Not wrapped in safeApiCall, so request failures propagate to the caller.
    private MagiclineSuspensions loadRalvanexSuspensions(MagiclineMembership membership) {
        return profileApi.loadRalvanexSuspensions(membership.id).data;
    }

    // Stores null when bodycheck is disabled or the request fails. Unlike the overload, a missing
    // result still feeds 0.0 into updateHealthScore, and a changed score resets the fitness
    // refresh.
    public void loadBodycheck() {
        BodycheckItem bodycheckResult = null;
        if(settings.getProjectSettings().enableBodycheck()) {
            List<BodycheckItem> list = safeApiCall(() ->
                    healthApi.getBodycheckLastItem("profile,created,_id,weight,free_fat_mass,fm_fat_mass,percentage_body_fat,skeletal_muscle_mass,total_body_water,health_score,leftArmFatMassRadar,rightArmFatMassRadar,trunkFatMassRadar,leftLegFatMassRadar,rightLegFatMassRadar,body_type_analysis_axis_x,body_type_analysis_axis_y,right_arm_lean_mass,left_arm_lean_mass,trunk_lean_mass,right_leg_lean_mass,left_leg_lean_mass,right_arm_fat_mass,left_arm_fat_mass,trunk_fat_mass,right_leg_fat_mass,left_leg_fat_mass,lean_mass,protein_mass,bacal_metabolic_rate,body_mass_index,muscle_mass_assessment,biological_age,smm_standardization,user_height,fat_mass_normal_range_lower_limit,fat_mass_normal_range_upper_limit,protein_normal_range_lower_limit,protein_normal_range_upper_limit,ecw_normal_range_lower_limit,ecw_normal_range_upper_limit,icw_range_lower,icw_range_upper")
                            .data);
            // Only the newest item is used; an empty or null list gives null.
            bodycheckResult = !StringUtils2.isEmptyList(list) ? list.get(0) : null;
        }

        settings.getUserSettings().setBodycheck(bodycheckResult);
        if (settings.isFitnessEnabled()
                && settings.getProfileSettings().updateHealthScore(bodycheckResult == null ? 0.0F : bodycheckResult.health_score)) {
            settings.resetFitnessRefresh();
        }
    }

    // The weight history is loaded whenever loadHistory is set, independent of the project flag.
    // With bodycheck disabled the result is null even if savedBodycheck is given. With it enabled,
    // the server is asked only when loadBodycheck is true and savedBodycheck is null; otherwise
    // savedBodycheck, possibly null, is used.
    public void loadBodycheck(String profileId, boolean loadBodycheck, boolean loadHistory, BodycheckItem savedBodycheck, boolean clearPreference) {
        TrainingHistoryEntry lastWeightEntry = null;
        if(loadHistory) {
            List<TrainingHistoryEntry> entries = safeApiCall(() ->
                    profileApi.getBodyMeasurement(profileId, "weight", 1, 1).data);
            // Only the first returned entry is used; an empty list or a failed request gives null.
            lastWeightEntry = !StringUtils2.isEmptyList(entries) ? entries.get(0) : null;
        }

        BodycheckItem bodycheckResult = null;
        if(settings.getProjectSettings().enableBodycheck()) {
            if (loadBodycheck) {
                if (savedBodycheck == null) {
                    List<BodycheckItem> list = safeApiCall(() ->
                                healthApi.getBodycheckLastItem("profile,created,_id,weight,free_fat_mass,fm_fat_mass,percentage_body_fat,skeletal_muscle_mass,total_body_water,health_score,leftArmFatMassRadar,rightArmFatMassRadar,trunkFatMassRadar,leftLegFatMassRadar,rightLegFatMassRadar,body_type_analysis_axis_x,body_type_analysis_axis_y,right_arm_lean_mass,left_arm_lean_mass,trunk_lean_mass,right_leg_lean_mass,left_leg_lean_mass,right_arm_fat_mass,left_arm_fat_mass,trunk_fat_mass,right_leg_fat_mass,left_leg_fat_mass,lean_mass,protein_mass,bacal_metabolic_rate,body_mass_index,muscle_mass_assessment,biological_age,smm_standardization,user_height,fat_mass_normal_range_lower_limit,fat_mass_normal_range_upper_limit,protein_normal_range_lower_limit,protein_normal_range_upper_limit,ecw_normal_range_lower_limit,ecw_normal_range_upper_limit,icw_range_lower,icw_range_upper")
                                        .data);

                    bodycheckResult = !StringUtils2.isEmptyList(list) ? list.get(0) : null;
                } else {
                    bodycheckResult = savedBodycheck;
                }
            } else {
                bodycheckResult = savedBodycheck;
            }
        }

        // Both values may be null here and are stored together.
        settings.getUserSettings().setBodycheck(bodycheckResult, lastWeightEntry);
        // Because of short-circuiting, updateHealthScore runs only for a non-null result with
        // fitness enabled. It runs even when clearPreference is false; only the refresh reset is
        // skipped then.
        if (bodycheckResult != null &&
                settings.isFitnessEnabled() && settings.getProfileSettings().updateHealthScore(bodycheckResult.health_score)) {
            if(clearPreference) {
                settings.resetFitnessRefresh();
            }
        }
    }

    // With the shop disabled the flag is computed as false. A null count (failed request) or 0
    // also gives false. Returns true only when the stored flag changed; for example, stored false
    // with a count of 2 stores true, optionally saves, flags the profile and returns true.
    private boolean loadShopOpenPayments(SessionState state, Profile profile, boolean save) {
        boolean hasOpenPayments = false;
        if(state.isShopEnabled()) {
            Integer count = safeApiCall(() -> (Integer) shopApi.hasShopOpenPayments().data);
            hasOpenPayments = !StringUtils2.isNullOrZero(count);
        }
        if(state.getUserSettings().hasShopOpenPayments() != hasOpenPayments) {
            state.getUserSettings().setShopOpenPayments(hasOpenPayments);
            if(save) {
                state.save();
            }
            if( profile != null ) {
                profile.changedShopOpenPayments = true;
                profile.pendingUpdateUser = true;
            }
            return true;
        }
        return false;
    }

    public boolean loadOpenFees(SessionState state, Profile profile, boolean save) {
        // Uses the fixed ProjectManager.APP_PROJECT rather than the project resolved from prefs. A
        // null or zero count means no open fees.
        Integer count = safeApiCall(() -> (Integer) shopApi.getOpenFeesCount(ProjectManager.APP_PROJECT).data);
        boolean hasOpenFees = count != null && count > 0;
        if(state.getUserSettings().hasOpenFees() != hasOpenFees) {
            state.getUserSettings().setHasOpenFees(hasOpenFees);
            if(save) {
                state.save();
            }
            if( profile != null ) {
                profile.changedMembershipFees = true;
                profile.pendingUpdateUser = true;
            }
            return true;
        }
        return false;
    }

    // Does nothing outside the fitness flavor. The request runs only for non-members, or for
    // members without an active membership when membership management is enabled; everyone else
    // gets false. For example, a member with an active membership whose stored flag is true flips
    // to false. Any change dereferences profile, so it must not be null then.
    public void loadTrialTrainingData(SessionState state, Profile profile, String profileId) {
        if(BooleanFlags.fitnessFlavor) {
            boolean hasTrialTraining = false;
            if (!StringUtils2.isEmpty(profileId)) {
                if (!state.getUserSettings().isMember() || (state.getProjectSettings().enableMembershipManagement() && !state.getUserSettings().hasActiveMembership())) {
                    Integer trialCount = safeApiCall(() -> (Integer) profileApi.trialTrainingCompleted(profileId).data);
                    hasTrialTraining = trialCount != null && trialCount > 0;
                }
            }

            if (state.getUserSettings().hasTrialTraining() != hasTrialTraining) {
                state.getUserSettings().setHasTrialTraining(hasTrialTraining);
                profile.changedTrialTrainings = true;
                profile.pendingUpdateUser = true;
            }
        }
    }

    // Ralvanex projects load membership data instead of open fees. loadPendingFees only controls
    // whether the challenge image is written to preferences. The result carries only the challenge
    // image; the payment hint step is discarded.
    public ProfileDataResult loadProfileRelatedData(SessionState state, Profile profile, String profileId, boolean loadPendingFees) {
        ProfileDataResult r = new ProfileDataResult();

        if(state.getProjectSettings().enableRalvanex()) {
            loadRalvanexMembership(profile, state);
            loadRalvanexReferralCodes(profile);
            r.setChallengeImage(loadRalvanexChallengeImage(loadPendingFees));
        } else {
            // save is false, so the new flag is not written by state.save() here.
            loadOpenFees(state, profile, false);
        }
        // Runs in both branches, again without saving, and flags the profile on change.
        loadShopOpenPayments(state, profile, false);
        loadTrialTrainingData(state, profile, profileId);

        loadShopPaymentSettings(state);

        return r;
    }

    // Returns doNothing without a request when the stripePayments flag or the session's stripe
    // setting is off. Otherwise it fetches the stored customer's orders; a failed request is
    // handled like an empty list.
    public AutopaymentHintStep loadShopPaymentSettings(SessionState state) {
        if(!BooleanFlags.stripePayments || !state.enableStripe())
            return AutopaymentHintStep.doNothing;

        String customerId = state.getProfileSettings().getCustomerId();

        List<Order> orders = safeApiCall(() -> shopApi
                .getCustomer("payment_details.payment_cards,shipping_address._id,billing_address._id", customerId, null, null)
                .data);

        boolean hasCards = false;
        boolean hasAddr = false;
        boolean hasShipAddr = false;

        String newCustomerId = null;

        // With no orders, the stored customer id and both flags are removed, so the next check
        // starts from scratch.
        if(StringUtils2.isEmptyList(orders)) {
            // no orders
            prefs.removeKeys("CUSTOMER_ID", "has_address", "has_cards");
            return AutopaymentHintStep.needFillAddressAndCards;
        } else {
            // Each flag latches to true once any order has the item. From then on every non-null
            // order overwrites newCustomerId until all three are found. For example, with order A
            // having only cards and order B having nothing, the id ends as B.
            for(Order orderResponseItem : orders) {
                if(!hasCards) {
                    hasCards = orderResponseItem != null
                            && orderResponseItem.payment_details != null
                            && !StringUtils2.isEmptyList(orderResponseItem.payment_details.payment_cards);
                }
                if(!hasAddr) {
                    hasAddr = orderResponseItem != null
                            && !StringUtils2.isEmptyList(orderResponseItem.billing_address);
                }
                if(!hasShipAddr) {
                    hasShipAddr = orderResponseItem != null
                            && !StringUtils2.isEmptyList(orderResponseItem.shipping_address);
                }

                if(orderResponseItem != null && (hasCards || hasAddr || hasShipAddr)) {
                    newCustomerId = orderResponseItem._id;
                }
                if(hasCards && hasAddr && hasShipAddr) {
                    break;
                }
            }
        }

        // has_address needs both a billing and a shipping address. newCustomerId is null when no
        // order had any of the three items.
        prefs.edit()
                .putString("CUSTOMER_ID", newCustomerId)
                .putBoolean("has_address", hasAddr && hasShipAddr)
                .putBoolean("has_cards", hasCards)
                .apply();

        // Cards plus both addresses gives doNothing; cards alone gives needFillAddress; both
        // addresses without cards gives needFillCards. Everything else, such as billing address
        // only, gives needFillAddressAndCards.
        return (hasCards && hasAddr && hasShipAddr) ? AutopaymentHintStep.doNothing
                : hasCards ? AutopaymentHintStep.needFillAddress
                : (hasAddr && hasShipAddr) ? AutopaymentHintStep.needFillCards
                : AutopaymentHintStep.needFillAddressAndCards;
    }

    // Push is disconnected and auth data cleared before session and cache state, and preferences
    // are reset before the optional restart, so a restarted app starts without the old session.
    // keepUsernamePassword and makeIfFavoriteProjectCurrent only matter when clearProjectSettings
    // is true.
    public void logout(Context context, boolean keepUsernamePassword, boolean makeIfFavoriteProjectCurrent, boolean reinitInterceptor, boolean clearProjectSettings, boolean recreateActivity) {
        pusherClient.disconnect();
        authDataStore.clear();
        language.reset();

        if (reinitInterceptor) {
            authInterceptor.reset();
        }

        // Clear any persisted state
        settings.clear();

        // clear all cached data
        ListUtils.clearCache();
        ActivityNavigator.startBeacons();
        ProfileTracker.reset();

        // and finally the preferences
        if (clearProjectSettings) {
            prefs.resetPreferences(keepUsernamePassword, makeIfFavoriteProjectCurrent);
        }

        // We finally restart the activity
        if (recreateActivity) {
            LorleTecApp.restartApp(context);
        }
    }

    // Resets only the interceptor; session, stored credentials and preferences stay untouched.
    public void logoutInterceptor() {
        authInterceptor.reset();
    }

    // A null result is ignored. The country project is resolved before initAuth so the interceptor
    // gets the token and the project together. skipPrefs only skips saveLoginData.
    private void storeData(LoginResponse result, LoginCredentials credentials, boolean skipPrefs, boolean resetErrors) {
        if (result != null) {
            if(resetErrors) {
                errors = new ArrayList<>();
            }
            Profile p = result.profile;

            String projectCountry = getCountryProject(p, true);
            initAuth(result.token, credentials, projectCountry);
            if(!skipPrefs) {
                prefs.saveLoginData(result, p, projectCountry, null, language, null, false);
            }
        }
    }

    // Never returns null. The order is a cached country-to-project mapping, then (if allowed) a
    // project found in a freshly loaded country list, and finally a fixed default project that
    // depends on the flavor. When saveCountriesToPrefs is false, an unknown country goes straight
    // to the default.
    private String getCountryProject(Profile p, boolean saveCountriesToPrefs) {
        if(p != null && !StringUtils2.isEmpty(p.country)) {
            String code = ListUtils.findCountryProject(p.country);
            if(StringUtils2.isEmpty(code)) {

                // No project known for the country: load and save the country list
                if(saveCountriesToPrefs) {
                    // A failed request gives null, which is still passed to saveCountries, and the
                    // load timestamp is written anyway.
                    List<Country> countries = safeApiCall(() -> profileApi.getCountries("tnt::02d06611-f388-4c08-8d89-53727a3c9e3d").data);
                    ListUtils.saveCountries(countries);
                    prefs.saveTimestampNow("COUNTRY_LANG_LOADED");

                    if (!StringUtils2.isEmptyList(countries)) {
                        for (Country country : countries) {
                            // Country codes are compared ignoring case, and entries without a
                            // project are skipped.
                            if (country != null && StringUtils.isEqualIgnoreCase(country.code, p.country)
                                    && !StringUtils2.isEmpty(country.project)) {
                                return country.project;
                            }
                        }
                    }
                }
            } else {
                return code;
            }
        }
        return BooleanFlags.fitnessFlavor ? "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41" : "prj::01f61104-4bde-431a-9c59-3a7e592cef22";

    }

    public String retrieveUsername(String email) {
        // Uses a fixed project id. Auth data is cleared only after the request returns. The
        // localized confirmation is returned only when the response carries a username; otherwise
        // the result is null.
        RetrieveUsernameResponse response = authApi.retrieveUsername(new AuthApi.RetrieveUsernameRequest(email,
                "prj::01f61104-4bde-431a-9c59-3a7e592cef22", null)).data;
        authDataStore.clear();
        if (response != null && response.username != null) {
            return context.getString(R.string.forgotten_username_sent);
        } else {
            return null;
        }
    }

    /**
     * Requests a password reset for the given username or e-mail.
     */
    public String resetPassword(String usernameOrEmail) {
        // The project id from prefs goes both into the request body and as a separate argument.
        // The server message is preferred, with the local confirmation string as fallback, and
        // auth data is cleared afterwards.
        String projectId = ProjectManager.getAppProject(prefs);

        ApiResponse result = authApi.resetPassword(new AuthApi.ForgottenPasswordRequest(usernameOrEmail, projectId), projectId);
        authDataStore.clear();
        return result != null && result.message != null ? result.message :
                context.getString(R.string.forgotten_password_sent);
    }

    /**
     * Changes the password and stores the new credentials.
     */
    public String changePassword(String newPassword) {
        // The stored username and password serve as the old credentials.
        AuthApi.ChangePasswordRequest req = new AuthApi.ChangePasswordRequest(authDataStore.getUsername(),
                "prj::01f61104-4bde-431a-9c59-3a7e592cef22", authDataStore.getPassword(), newPassword);
        ApiResponse response = authApi.changePassword(req);

        // response was success - set new credentials
        authDataStore.saveCredentials(new LoginCredentials(authDataStore.getUsername(), newPassword, null, authDataStore.getProfileId()));
        return response.message;
    }

    // Auth is set up, and errors reset, only for a user the response marks as confirmed, and
    // preferences are not written here. An unconfirmed user gets the response back without any
    // stored credentials.
    public LoginResponse register(RegisterCredentials credentials) {
        String appProject = ProjectManager.getAppProject(prefs);
        ApiResponse response = authApi.register(new AuthApi.RegisterRequest(credentials.username, credentials.password,
                credentials.email, appProject, credentials.firstName, credentials.lastName, credentials.gender, null,
                credentials.birthday, credentials.promoCode), appProject);
        Object data = response.data;
        if (data != null && ((LoginResponse) data).isUserConfirmed()) {
            storeData((LoginResponse) response.data, credentials, true, true);
        }
        return (LoginResponse) response.data;
    }

    // Null throwables, and any errors reported before a list exists, are dropped.
    public void addError(Throwable t) {
        if(t != null && errors != null) {
            errors.add(t);
        }
    }

    // The token and country project go to the interceptor, the token to the push client, and the
    // credentials to the store, so later silent logins can reuse them.
    public void initAuth(String authToken, LoginCredentials loginCredentials, String projectCountry) {
        authInterceptor.setCredentials(authToken, projectCountry);
        pusherClient.setAuthToken(authToken);
        authDataStore.saveCredentials(loginCredentials);
    }

    public void saveAuthData(AuthDataStore.UpdateData updateData) {
        authDataStore.update(updateData);
    }

    // Sends the access token, the fixed app project and the account email. Nothing is stored here;
    // the response data is returned as is.
    public LoginResponse registerWithFacebook(String accessToken, AuthAccount authMail) {
        String projectId = ProjectManager.APP_PROJECT;
        return authApi
                .registerWithFacebook(RequestUtils.toJsonBody(new AuthApi.FacebookRegisterRequest(accessToken, projectId,
                        authMail.getEmail())), projectId)
                .data;
    }

    // Uses a fixed project id and stores nothing; the caller receives the response data.
    public LoginResponse linkAccounts(String username, String password, String accessToken) {
        return authApi
                .linkFacebookAccount(
                        RequestUtils.toJsonBody(new AuthApi.LinkAccountsRequest(username, "prj::01f61104-4bde-431a-9c59-3a7e592cef22",
                                password, accessToken))).data;
    }

    // Username and password take precedence over a stored social token. Either login returns
    // normally even when it yields null. Without usable credentials, and with clearProjectSettings
    // set, all devices are logged off (failures go to errors) and a full logout with app restart
    // follows. Reaching the end always throws an ApiException with code 4403.
    public void loginSilently(boolean clearProjectSettings) {
        LoginCredentials credentials = authDataStore.getCredentials();
        if (credentials != null) {
            if (!StringUtils2.isEmpty(credentials.username) && !StringUtils2.isEmpty(credentials.password)) {
                login(credentials, false);
                return;
            }
            if (!StringUtils2.isEmpty(credentials.facebookAccessToken)) {
                login(new LoginCredentials(credentials.facebookAccessToken), false);
                return;
            }
        }
        if (clearProjectSettings) {
            safeApiCall(() -> deviceApi.logoffAllDevices(deviceUuidFactory.getDeviceUuid(), prefs.getProfileId()));
            // no login possible
            logout(context, false, true, true, true, true);
        }

        ApiResponse response = new ApiResponse<>();
        response.code = 4403;
        throw new ApiException(response);
    }

    // Catches every Exception, including ApiException and runtime exceptions, records it through
    // addError and returns null, so callers treat null as failure; Errors still propagate.
    private <T> T safeApiCall(Callable<T> callable) {
        try {
            return callable.call();
        } catch(Exception e) {
            addError(e);
            return null;
        }
    }

    // All preference changes go into one editor and are applied once at the end; a supplied editor
    // is applied here too. The comparisons read the session settings before updateFromProfile
    // overwrites them, so they must stay above that call.
    public void updateProfile(Profile profile, boolean updateConditions, boolean calledByService, SharedPreferences.Editor preferences) {
        if(preferences == null) {
            preferences = prefs.edit();
        }

        if (!StringUtils.isEqual(settings.getUserSettings().getLanguage(), profile.language)) {
            // flush category caches when the language has changed
            preferences
                .remove("CATEGORIES_NEWS")
                .remove("CATEGORIES_EVENTS")
                .remove("CATEGORIES_POI")
                .remove("CUSTOM_TAGS");
        }

        if(!StringUtils.isEqual(settings.getProfileSettings().getStudioId(), profile.getSafeSettings().getStudioId())) {
            // when home studio has changed, then
            // delete course-categories cache
            preferences.remove("CATEGORIES_COURSES");
        }

        if(BooleanFlags.countryProjects) {
            if (!StringUtils.isEqual(settings.getUserSettings().getCountry(), profile.getCountry())) {
                // Passing false means no country list is fetched; an unknown country falls back to
                // the default project.
                String countryProject = getCountryProject(profile, false);
                if (!StringUtils.isEqual(authInterceptor.project, countryProject)) {
                    // Not wrapped in safeApiCall, so a failure here propagates and the editor is
                    // never applied.
                    List<BaseIdModel> listDevice = deviceApi.logoffAllDevices(deviceUuidFactory.getDeviceUuid(), profile.getId());
                    // date not saved -> subscribe on push notifications next time
                    preferences.remove("TOPICS_SUBSCRIPTION_TIME");
                    // get device id and subscribe on push notifications
                    if (!StringUtils2.isEmptyList(listDevice)) {
                        String deviceId = listDevice.get(0)._id;
                        preferences.putString("API_DEVICE_ID", deviceId);
                        // subscribe on push topics on server
                        boolean subscribed = deviceApi.subscribeToPNs(deviceId);
                        if (subscribed) {
                            // Stored only when subscribing succeeded; otherwise the key stays
                            // removed.
                            preferences.putLong("TOPICS_SUBSCRIPTION_TIME", 1);
                        }
                    }
                }
                if (countryProject != null) {
                    preferences.putString("COUNTRY_PROJECT", countryProject);
                    // The interceptor switches project right away, although the preference is only
                    // written by the apply() below.
                    authInterceptor.setProject(countryProject);
                }
            }
        }

        // Runs after every comparison above, which rely on the previous values.
        settings.updateFromProfile(profile, updateConditions, calledByService);
        language.setCountry(prefs, profile.getCountry());
        preferences.putString("LS_COUNTRY", profile.getCountry());
        preferences.apply();
    }

    // A null info, or info without bank and passport data, clears the stored private data;
    // otherwise that data is saved. With getMembershipNumber set, passport_number replaces the
    // membership number only when it differs, and write decides whether the settings are saved.
    public void storePrivateData(PrivateInfo privateInfo, boolean write, boolean getMembershipNumber) {
        BankAndPassportInfo prv = privateInfo != null ? privateInfo.getBankAndPassportInfo() : null;
        if (prv == null) {
            authDataStore.clearPrivateData(true);
        } else {
            authDataStore.savePrivateData(prv, true);
        }
        if(getMembershipNumber) {
            String membershipNumber = privateInfo != null ? privateInfo.passport_number : null;
            if(!StringUtils.isEqual(settings.getUserSettings().getMembershipNumber(), membershipNumber)) {
                settings.getUserSettings().setMembershipNumber(membershipNumber);
                if(write) {
                    settings.save();
                }
            }
        }
    }
}

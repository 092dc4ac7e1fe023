/*
 * Builds the web URLs the app opens. Each method passes a fixed host or the settings base URL,
 * plus the app language, the stored auth token and the custom flag, to a URL builder exposed by
 * the lazily obtained ApiFactory. Shop-style pages take host, language, country, project and token
 * as one positional array from getRequestParams, and several named pages route through
 * fetchRelativeUrl or fetchShopSection. Language is read from LanguageManager on each call, and
 * some methods also resolve a second language against the session's languages, with "de" as the
 * fallback. Static helpers set up and fill WebViews, append token, os and custom-flag query
 * parameters, and build email and browser intents.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.lorletec.AppFlags;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.service.ProfessionalsService;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

import app.contracts.PreferenceStore;
import app.contracts.SessionState;
import app.eventbus.BooleanFlags;
import app.language.LanguageManager;
import dagger.Lazy;
import app.logging.Logger;
import app.api.ApiFactory;
import app.projectstate.FeatureChecks;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiEndpoints {

    /**
     * Held as a Lazy, so the ApiFactory is obtained only when the first URL is built; every
     * builder call reaches its urls object through get().
     */
    private final Lazy<ApiFactory> apiProvider;
    /**
     * Supplies getBaseUrl() for the cache, offline, browse and profile URLs, and is passed to the
     * feature check in fetchDefaultUrl.
     */
    private final AuthDataStore appSettings;
    /**
     * Source of the auth token attached to most URLs, and of the app project used when callers
     * pass none.
     */
    private final AppSettings userSettings;
    /**
     * Feeds the shop request params, the app project from ProfessionalsService and the user id
     * given to hashUserId; methods that take their own SessionState use that one for
     * resolveLanguage instead.
     */
    private final SessionState userSession;

    public ApiEndpoints(Lazy<ApiFactory> apiProvider, AuthDataStore appSettings, AppSettings userSettings, SessionState userSession) {
        this.apiProvider = apiProvider;
        this.appSettings = appSettings;
        this.userSettings = userSettings;
        this.userSession = userSession;
    }

    /**
     * Gives TRUE when the custom flag is set and null otherwise, never FALSE; this value fills the
     * trailing flag argument of most builders.
     */
    private static Boolean flagOrNull() {
        return BooleanFlags.isCustom ? Boolean.TRUE : null;
    }

    /**
     * forcewebbing only switches between forcedLinkUrl and linkUrl; the other arguments are
     * identical, with the fixed portal host and the stored token.
     */
    public String fetchLinkUrl(String id, boolean forcewebbing, String project) {
        if (forcewebbing) {
            return apiProvider.get().urls.forcedLinkUrl("https://www.portal.example", project, id, userSettings.getAuthToken(), flagOrNull());
        }
        return apiProvider.get().urls.linkUrl("https://www.portal.example", project, id, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchCareServiceUrl(String getUrl) {
        // getUrl is passed as the path on the coaching host with the app language and stored
        // token; nutritionPlanUrl and nutritionMealsUrl build their paths through this method.
        return apiProvider.get().urls.careServiceUrl("https://coachdesk.example", getLanguageCode(), getUrl, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchProjectUrl(String id, boolean forcewebview, String project) {
        if (forcewebview) {
            return apiProvider.get().urls.forcedProjectUrl("https://www.portal.example", project, id, userSettings.getAuthToken(), flagOrNull());
        }
        return apiProvider.get().urls.projectUrl("https://www.portal.example", project, id, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchPlanUrl(String planId, String device, String externalUserId) {
        // planUrl receives language, device, planId, externalUserId in that order, which differs
        // from this method's parameter order.
        return apiProvider.get().urls.planUrl("https://www.portal.example", getLanguageCode(), device, planId, externalUserId, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchLivestreamUrl(String livestreamProject, String livestreamProjectId) {
        String project = "studio-one";

        // The isEmpty guard also keeps a null id out of the switch, since switching on a null
        // String throws NullPointerException. Two listed ids map to their own project names; any
        // other id, or an empty one, keeps "studio-one".
        if (!StringUtils2.isEmpty(livestreamProjectId))
            switch (livestreamProjectId) {
                case "prj::150e3fb0-b752-46f1-bd76-86908a429027":
                    project = "studio-three";
                    break;
                case "prj::80555e54-d9db-4e81-a62c-e5cd85687675":
                    project = "studio-two";
                    break;
            }

        // The livestream builder gets a host without scheme and no custom flag.
        return apiProvider.get().urls.livestreamUrl("broadcast.example", project, livestreamProject, userSettings.getAuthToken());
    }

    public String fetchSearchUrl(String query) {
        // Search URLs carry no auth token, unlike most others here.
        return apiProvider.get().urls.searchUrl("https://www.portal.example", getLanguageCode(), query, flagOrNull());
    }

    public String fetchHomeUrl() {
        return apiProvider.get().urls.homeUrl("https://www.portal.example", getLanguageCode(), userSettings.getAuthToken());
    }

    public String fetchDetailUrl(String link) {
        return apiProvider.get().urls.detailUrl("https://www.portal.example", getLanguageCode(), link, userSettings.getAuthToken());
    }

    public String fetchProjectHomeUrl() {
        return apiProvider.get().urls.projectHomeUrl("https://www.portal.example", getLanguageCode(), ProjectManager.getAppProject(userSettings), userSettings.getAuthToken());
    }

    public String fetchSettingsUrl() {
        return apiProvider.get().urls.settingsUrl("https://www.portal.example", getLanguageCode(), userSettings.getAuthToken());
    }

    public String fetchBookingUrl(String link) {
        return apiProvider.get().urls.bookingUrl("https://www.portal.example", getLanguageCode(), link, userSettings.getAuthToken());
    }

    public String fetchProfessionalsUrl(String project) {
        // Two project values travel separately: project, which falls back to the app project from
        // settings when empty, and appProject, which is derived from the session. The user id goes
        // through hashUserId.
        String appProject = ProfessionalsService.appProject(userSession);
        if (StringUtils2.isEmpty(project)) {
            project = ProjectManager.getAppProject(userSettings);
        }
        return apiProvider.get().urls.professionalsUrl("https://www.portal.example", getLanguageCode(), project, hashUserId(userSession), userSettings.getAuthToken(), flagOrNull(), appProject);
    }

    public String fetchCoursesUrl(String project) {
        String appProject = ProfessionalsService.appProject(userSession);
        if (StringUtils2.isEmpty(project)) {
            project = ProjectManager.getAppProject(userSettings);
        }
        // Same argument building as fetchProfessionalsUrl, sent to the courses builder.
        return apiProvider.get().urls.coursesUrl("https://www.portal.example", getLanguageCode(), project, hashUserId(userSession), userSettings.getAuthToken(), flagOrNull(), appProject);
    }

    public String fetchNewsUrl(String link) {
        String appProject = ProfessionalsService.appProject(userSession);
        // A null link is sent as the text "null", not as a null argument.
        return apiProvider.get().urls.newsUrl("https://www.portal.example", getLanguageCode(), link == null ? "null" : link, hashUserId(userSession), userSettings.getAuthToken(), flagOrNull(), appProject);
    }

    public String fetchMediaUrl(String link, String sort, String language) {
        // An empty or null link returns null before the factory is touched. A null language falls
        // back to the app language, while an empty one is passed on unchanged.
        if (StringUtils2.isEmpty(link)) {
            return null;
        }
        language = language == null ? getLanguageCode() : language;
        return apiProvider.get().urls.mediaUrl("https://www.portal.example", language, link, userSettings.getAuthToken(), sort, emptyProject());
    }

    public String fetchDefaultLangUrl(String path) {
        return fetchLocalizedUrl(path, getLanguageCode());
    }

    /**
     * Builds the url for the given path and language.
     */
    public String fetchLocalizedUrl(String path, String language) {
        // Same guards as fetchMediaUrl: an empty path gives null, and a null language becomes the
        // app language.
        if (StringUtils2.isEmpty(path)) {
            return null;
        }
        language = language == null ? getLanguageCode() : language;
        return apiProvider.get().urls.localizedUrl("https://www.portal.example", language, path, userSettings.getAuthToken(), emptyProject());
    }

    /**
     * userSession here is the argument, not the field. resolveLanguage uses it for the second
     * language value, while the first is the app language.
     */
    public String fetchFlaggedUrl(String page, String formparam, SessionState userSession) {
        String url;
        // With useProjectId set, the flagged project builder is called with a fixed project id;
        // otherwise flaggedUrl is used and no project is passed.
        if (BooleanFlags.useProjectId) {
            if (!StringUtils2.isEmpty("")) {
                url = apiProvider.get().urls.flaggedProjectUrl("https://www.portal.example", getLanguageCode(), resolveLanguage(userSession), "", page, formparam, userSettings.getAuthToken(), flagOrNull());
            } else {
                url = apiProvider.get().urls.flaggedProjectUrl("https://www.portal.example", getLanguageCode(), resolveLanguage(userSession), "prj::01f61104-4bde-431a-9c59-3a7e592cef22", page, formparam, userSettings.getAuthToken(), flagOrNull());
            }
        } else {
            url = apiProvider.get().urls.flaggedUrl("https://www.portal.example", getLanguageCode(), resolveLanguage(userSession), page, formparam, userSettings.getAuthToken(), flagOrNull());
        }
        return url;
    }

    public String fetchOrderUrl(String path) {
        return apiProvider.get().urls.orderUrl("https://www.portal.example", getLanguageCode(), path, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchTermsUrl() {
        // Terms and privacy URLs pass only host, app language and a fixed project id, with no
        // token or custom flag.
        return apiProvider.get().urls.termsUrl("https://www.portal.example", getLanguageCode(), "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
    }

    public String fetchPrivacyUrl() {
        return apiProvider.get().urls.privacyUrl("https://www.portal.example", getLanguageCode(), "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
    }

    public String fetchFeedUrl(String category, SessionState userSession) {
        // As in fetchFlaggedUrl, the second language is resolved against the session passed in.
        return apiProvider.get().urls.feedUrl("https://www.portal.example", getLanguageCode(), resolveLanguage(userSession), category, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchBackendUrl(String orderValue) {
        // Uses the separate backend host with only the order value and the token.
        return apiProvider.get().urls.backendUrl("https://backend.example", orderValue, userSettings.getAuthToken());
    }

    public String fetchAddressesUrl() {
        // addresses, bonus, cards, orders and wishlist each build the same URL as fetchShopSection
        // with that section name.
        String[] params = getRequestParams();
        return apiProvider.get().urls.shopSectionUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull(),
                "addresses");
    }

    public String fetchBonusUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.shopSectionUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull(),
                "bonus");
    }

    public String fetchCardsUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.shopSectionUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull(),
                "cards");
    }

    public String fetchOrdersUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.shopSectionUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull(),
                "orders");
    }

    public String fetchReviewUrl(String path) {
        return apiProvider.get().urls.reviewUrl("https://www.portal.example", getLanguageCode(), path, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchWishlistUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.shopSectionUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull(),
                "wishlist");
    }

    public String fetchFavoriteUrl(String postparam) {
        return apiProvider.get().urls.favoriteUrl("https://www.portal.example", getLanguageCode(), postparam, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchPaymentUrl(String path) {
        String[] params = getRequestParams();
        // The fourth argument is path, taking the project slot, so params[3] is not passed.
        return apiProvider.get().urls.paymentUrl(
                params[0],
                params[1],
                params[2],
                path,
                params[4],
                flagOrNull());
    }

    public String fetchDayUrl(String day, String week, String month, String year) {
        // day goes to the builder, while week, month and year form a fragment appended after the
        // returned URL with fixed 1/1 between. Example: week W, month M, year Y give
        // ...#!/day/W/1/1/M/Y.
        String careServiceUrl = apiProvider.get().urls.dayUrl("https://coachdesk.example", getLanguageCode(), day, userSettings.getAuthToken(), flagOrNull());
        return careServiceUrl + String.format("#!/day/%s/1/1/%s/%s", week, month, year);
    }

    public String fetchNotificationUrl(String url) {
        String[] params = getRequestParams();
        // url is inserted after the project slot. The trailing null, null are what fetchPageUrl
        // replaces with 1, 1.
        return apiProvider.get().urls.notificationUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                url,
                params[4],
                flagOrNull(),
                null, null);
    }

    public String fetchUserUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.userUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull());

    }

    public String fetchFriendsUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.friendsUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull());

    }

    public String fetchGroupUrl(String url) {
        String[] params = getRequestParams();
        return apiProvider.get().urls.groupUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                url,
                params[4],
                flagOrNull());
    }

    public String fetchCheckoutUrl(String url, String getparam) {
        String[] params = getRequestParams();
        // url and getparam are inserted between the project slot and the token.
        return apiProvider.get().urls.checkoutUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                url,
                getparam,
                params[4],
                flagOrNull());
    }

    public String fetchEventUrl(String url) {
        return apiProvider.get().urls.eventUrl("https://www.portal.example", getLanguageCode(), url, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchGymUrl() {
        String[] params = getRequestParams();
        return apiProvider.get().urls.gymUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull());

    }

    public String fetchTrainerUrl(String url, SessionState userSession) {
        // The second language is resolved against the session argument, not the field.
        return apiProvider.get().urls.trainerUrl("https://www.portal.example", getLanguageCode(), resolveLanguage(userSession), url, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchPostUrl(String url) {
        String[] params = getRequestParams();
        // postUrl gets null, null as its last two arguments; fetchPagedUrl calls the same builder
        // with the caller's project and 1, 1.
        return apiProvider.get().urls.postUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                url,
                params[4],
                flagOrNull(),
                null, null);
    }

    public String fetchAccountUrl() {
        if (!StringUtils2.isEmpty("")) return "";
        String[] params = getRequestParams();
        return apiProvider.get().urls.accountUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull());
    }

    /**
     * Argument order matters: project fills the project slot and postId the post slot, followed by 1, 1.
     */
    public String fetchPagedUrl(String postId, String project) {
        String[] params = getRequestParams();
        return apiProvider.get().urls.postUrl(
                params[0],
                params[1],
                params[2],
                project,
                postId,
                params[4],
                flagOrNull(),
                1, 1);
    }

    public String fetchStartUrl() {
        if (!StringUtils2.isEmpty("")) return "";
        String[] params = getRequestParams();
        return apiProvider.get().urls.startUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                flagOrNull());
    }

    public String fetchDefaultUrl() {
        // Returns the browse URL on the settings base URL when FeatureChecks allows it for these
        // settings and this session, and the shop start URL otherwise.
        if (FeatureChecks.isSportrickEnabled(userSettings, userSession, appSettings)) {
            return fetchBrowseUrl();
        } else {
            return fetchStartUrl();
        }
    }

    public String fetchPageUrl(String url) {
        String[] params = getRequestParams();
        // Same builder as fetchNotificationUrl, but with 1, 1 as the last two arguments instead of
        // null, null.
        return apiProvider.get().urls.notificationUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                url,
                params[4],
                flagOrNull(),
                1, 1);
    }

    public String fetchRelativeUrl(String path) {
        // An empty or null path returns null. Otherwise a single leading slash is dropped, so
        // "/bookings" becomes "bookings" and "//x" becomes "/x".
        if (StringUtils2.isEmpty(path)) {
            return null;
        }

        // remove leading /
        if (path.startsWith("/")) path = path.substring(1);

        // getRequestParams returns a new array on each call, so overwriting the project slot for
        // staging affects only this URL.
        String[] params = getRequestParams();
        if (AppFlags.isStaging()) {
            // ignore the project id for staging
            params[3] = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        }

        return apiProvider.get().urls.relativeUrl(
                params[0],
                params[1],
                params[2],
                params[3],
                path,
                params[4],
                flagOrNull());
    }

    public String fetchRootUrl() {
        return apiProvider.get().urls.rootUrl();
    }

    public String fetchCacheUrl() {
        // Cache, offline and browse URLs use the base URL from appSettings instead of the fixed
        // portal host, and carry no token or language.
        return apiProvider.get().urls.cacheUrl(appSettings.getBaseUrl());
    }

    public String fetchTagUrl(String url) {
        return apiProvider.get().urls.tagUrl("https://www.portal.example", getLanguageCode(), url, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchOfflineUrl() {
        return apiProvider.get().urls.offlineUrl(appSettings.getBaseUrl());
    }

    public String fetchSearchResultUrl(String url, String getparam, String sort) {
        // The builder receives getparam before url, reversed from this method's parameter order.
        return apiProvider.get().urls.searchResultUrl("https://www.portal.example", getLanguageCode(), getparam, url, sort, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchBrowseUrl() {
        return apiProvider.get().urls.browseUrl(appSettings.getBaseUrl());
    }

    public String fetchCatalogUrl(String url) {
        // preloadNext is TRUE on staging and null elsewhere, the same TRUE-or-null form that
        // flagOrNull produces.
        Boolean preloadNext = AppFlags.isStaging() ? true : null;
        return apiProvider.get().urls.catalogUrl("https://www.portal.example", getLanguageCode(), url, userSettings.getAuthToken(), preloadNext, flagOrNull());
    }

    public String fetchVersionUrl() {
        return apiProvider.get().urls.versionUrl("https://www.portal.example", getLanguageCode());
    }

    public String fetchMembersUrl(String project) {

        // Same argument building as fetchProfessionalsUrl, sent to the members builder.
        var appProject = ProfessionalsService.appProject(userSession);
        if (StringUtils2.isEmpty(project)) {
            project = ProjectManager.getAppProject(userSettings);
        }
        return apiProvider.get().urls.membersUrl("https://www.portal.example", getLanguageCode(), project, hashUserId(userSession), userSettings.getAuthToken(), flagOrNull(), appProject);
    }

    public String fetchMemberListUrl(String id) {

        String appProject = ProfessionalsService.appProject(userSession);

        // A null id is sent as the text "null", as in fetchNewsUrl.
        return apiProvider.get().urls.memberListUrl("https://www.portal.example", getLanguageCode(), id == null ? "null" : id, hashUserId(userSession), userSettings.getAuthToken(), flagOrNull(), appProject);
    }

    public String fetchChallengeUrl(String id) {
        return apiProvider.get().urls.challengeUrl("https://www.portal.example", getLanguageCode(), id, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchMessagesUrl(String user) {
        var appProject = ProfessionalsService.appProject(userSession);
        // Uses the app project from settings directly; there is no parameter to override it.
        return apiProvider.get().urls.messagesUrl("https://www.portal.example", getLanguageCode(), ProjectManager.getAppProject(userSettings), user, hashUserId(userSession), userSettings.getAuthToken(),flagOrNull(), appProject);
    }

    public String fetchReportUrl(String startDate) {
        return apiProvider.get().urls.reportUrl("https://www.portal.example", getLanguageCode() ,startDate, userSettings.getAuthToken(), flagOrNull());
    }

    public String fetchWorkoutUrl(String workoutPath) {
        // Calls fetchWorkoutDayUrl with no day fragment and no stats flag.
        return fetchWorkoutDayUrl(workoutPath, null, false);
    }

    public String fetchWorkoutDayUrl(String workoutPath, String day, boolean statsEnabled) {
        // statsEnabled becomes TRUE or null. A non-empty day is appended as the fragment
        // "#!/wkt/<day>"; for example, day "3" gives ...#!/wkt/3.
        String workoutUrl = apiProvider.get().urls.workoutUrl("https://coachdesk.example", getLanguageCode(), workoutPath, userSettings.getAuthToken(), statsEnabled ? true : null, flagOrNull());
        if (!StringUtils2.isEmpty(day)) {
            workoutUrl += "#!/wkt/" + day;
        }
        return workoutUrl;
    }

    ///////////////////////////////////////////////////////////////////////////
    // pages the callers ask for by name
    ///////////////////////////////////////////////////////////////////////////

    public String shopCartUrl(String id) {
        String[] params = getRequestParams();
        // Replaces the host slot params[0] with the shop host and uses "cart/" plus id as the
        // section; a null id gives "cart/null".
        return apiProvider.get().urls.shopSectionUrl("https://www.gym-shop.example", params[1], params[2], params[3], params[4], flagOrNull(), "cart/" + id);
    }

    public String countryDependShopAccountUrl() {
        // Country dependence comes from params[2] of getRequestParams, used inside
        // fetchAccountUrl.
        return fetchAccountUrl();
    }

    public String fetchShopUrl() {
        return fetchShopSection("start");
    }

    public String fetchMembershipUrl() {
        return fetchShopSection("membership");
    }

    public String getBookingsUrl() {
        return fetchShopSection("bookings");
    }

    public String getBookingUrl(String bookingIds) {
        return fetchBookingUrl(bookingIds);
    }

    public String getUserDataUrl() {
        return fetchUserUrl();
    }

    public String getExternalBookingsUrl() {
        // The named pages below go through fetchRelativeUrl, so on staging they also get the fixed
        // project id.
        return fetchRelativeUrl("bookings/external");
    }

    public String esolutionUrl() {
        return fetchRelativeUrl("esolution");
    }

    public String getEsolutionAppointmentsUrl() {
        return fetchRelativeUrl("esolution/appointments");
    }

    public String getEsolutionBookingsUrl() {
        return fetchRelativeUrl("esolution/bookings");
    }

    public String getContactUrl(String poiId) {
        // poiId is concatenated as given; a null poiId yields "contact/null", which is non-empty
        // and still builds a URL.
        return fetchRelativeUrl("contact/" + poiId);
    }

    public String getEditProfileUrl(String poiId) {
        return fetchRelativeUrl("profile/edit/" + poiId);
    }

    public String fetchDnmqUrl(String customerId) {
        return fetchRelativeUrl("documents/" + customerId);
    }

    public String getImportHelpUrl() {
        return fetchDefaultLangUrl("help/import");
    }

    public String getSmsActivationUrl(String project, boolean enabled, String language) {
        // Unlike fetchLocalizedUrl, language is passed as given with no null fallback, and the
        // project is the caller's value. enabled picks between the two activation paths.
        return apiProvider.get().urls.localizedUrl("https://www.portal.example", language, enabled ? "sms-activation" : "activation", userSettings.getAuthToken(), project);
    }

    public String fetchNewsDetailUrl(String categoryId, String newsId, SessionState userSession) {
        // categoryId and newsId are joined with "/" to form the category argument of the feed
        // builder.
        return apiProvider.get().urls.feedUrl("https://www.portal.example", getLanguageCode(), resolveLanguage(userSession), categoryId + "/" + newsId, userSettings.getAuthToken(), flagOrNull());
    }

    public String sportrickProfileUrl() {
        // Built on the settings base URL with a null project.
        return apiProvider.get().urls.localizedUrl(appSettings.getBaseUrl(), getLanguageCode(), "profile", userSettings.getAuthToken(), null);
    }

    public String nutritionPlanWidgetUrl(String token) {
        // Uses the token argument instead of the stored auth token, with a fixed onboarding path.
        return apiProvider.get().urls.careServiceUrl("https://coachdesk.example", getLanguageCode(), "nutrition/onboarding", token, flagOrNull());
    }

    public String nutritionPlanUrl(String planId) {
        return fetchCareServiceUrl("nutrition/plan/" + planId);
    }

    public String nutritionMealsUrl(String mealPlanId) {
        return fetchCareServiceUrl("nutrition/meals/" + mealPlanId);
    }

    public String autoWGKeiser(String project, String workout, String exercise, String keiserMac) {
        // workout and exercise are joined into the workout path, and stats is left null. project
        // and the last argument are appended after the built URL as plain "&" parameters.
        return apiProvider.get().urls.workoutUrl("https://coachdesk.example", getLanguageCode(), workout + "/" + exercise, userSettings.getAuthToken(), null, flagOrNull()) + "&project=" + project + "&keiser=" + keiserMac;
    }

    private String fetchShopSection(String section) {
        String[] params = getRequestParams();
        // Shared builder for named shop sections; passes all five request params unchanged.
        return apiProvider.get().urls.shopSectionUrl(params[0], params[1], params[2], params[3], params[4], flagOrNull(), section);
    }

    ///////////////////////////////////////////////////////////////////////////
    // helper
    ///////////////////////////////////////////////////////////////////////////

    private String hashUserId(SessionState userSession) {
        // The session user's id is passed through UiUtils.colorToHex, and the result is what the
        // builders receive as the user id argument.
        return UiUtils.colorToHex(userSession.getUser().getId());
    }

    /**
     * Returns the current language if the session supports it, otherwise the default (de).
     */
    private static String resolveLanguage(SessionState userSession) {
        // An empty app language returns "de" before the session is read.
        String lang = LanguageManager.getLanguage();
        if (StringUtils2.isEmpty(lang)) return "de";

        List<String> userLanguages = userSession.getLanguages();
        if (StringUtils2.isEmptyCollection(userLanguages)) {
            return "de";
        }

        // Matching uses exact String.equals, so case counts. App language "en" with session
        // languages ["de", "en"] gives "en"; with ["EN"] it gives "de".
        for (String ul : userLanguages) {
            if (ul.equals(lang)) {
                return lang;
            }
        }

        return "de";
    }

    public static WebSettings configureWebView(WebView webView, WebViewClient jsInterface) {
        // A null WebView returns null, so callers must check before using the result. Otherwise
        // the client is installed, and autoplay without a gesture, JavaScript, DOM storage and
        // script-opened windows are enabled. Mixed content uses compatibility mode, and the
        // settings are returned for further changes.
        if (webView == null) return null;
        webView.setWebViewClient(jsInterface);
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        allowMixedContent(settings);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        return settings;
    }

    public static void loadHtml(WebView webView, String html, boolean css, int backgroundColor) {

        // The chrome client is replaced on each call. With css, the fragment is wrapped in a full
        // document that caps image width and links the asset stylesheet, and the base URL points
        // into android_asset so relative references resolve there. Without css, the HTML loads
        // unchanged with no base URL.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(backgroundColor);
        if (css) {
            String htmlWithCss = "<html><head>" +
                    "<style>img {max-width: 100%;height: auto;}</style>\n" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style.css\" />" +
                    "</head><body style=\"margin:0 0 0 0; padding:0 0 0 0;\">" + html + "</body></html>";
            webView.loadDataWithBaseURL("file:///android_asset/style.css", htmlWithCss, "text/html; charset=utf-8", "utf-8", "");
        } else {
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", "");
        }
    }

    public static void loadStaticHtml(WebView webView, String html, int backgroundColor) {
        if (webView == null) return;

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        // Returning true only for ACTION_MOVE consumes drags so the page cannot scroll, while down
        // and up events still reach the WebView for taps.
        webView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);

        // Static HTML is always loaded with the CSS wrapper.
        loadHtml(webView, html, true, backgroundColor);
    }

    public static String appendAuthParams(String url, AppSettings appSettings) {

        if (url.endsWith("/"))
            url = url.substring(0, url.length() - 1);

        if (!url.contains("token=")) {
            String authToken = appSettings.getAuthToken();

            if (url.contains("?")) {
                url += ("&token=" + authToken);
            } else {
                url += ("?token=" + authToken);
            }
        }

        if (!url.contains("os=android")) {
            if (url.contains("?")) {
                url += ("&os=android");
            } else {
                url += ("?os=android");
            }
        }

        return url;
    }

    public static String appendTokenParam(String url, PreferenceStore appSettings) {
        // Works like appendAuthParams without the os parameter, and a null url returns null. The
        // token is read from the PreferenceStore argument.
        if (url == null) return null;

        if (url.endsWith("/"))
            url = url.substring(0, url.length() - 1);

        if (!url.contains("token=")) {
            String authToken = appSettings.getAuthToken();

            if (url.contains("?")) {
                url += ("&token=" + authToken);
            } else {
                url += ("?token=" + authToken);
            }
        }
        return url;
    }

    public static void allowMixedContent(WebSettings webSettings) {
        // Called by configureWebView; compatibility mode is the platform setting between always
        // allowing and never allowing mixed content.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static String appendCustomFlag(String url) {
        if (url.contains("{lang}")) {
            url = url.replace("{lang}", getLanguageCode());
        }

        if (BooleanFlags.isCustom) {
            if (url.contains("?")) {
                url += ("&isCustom=true");
            } else {
                url += ("?isCustom=true");
            }
        }
        return url;
    }

    /** The url with its {lang} placeholder filled with the app language. */
    public static String format(String url) {
        // A null url passes through as null.
        return url == null ? null : url.replace("{lang}", getLanguageCode());
    }

    private static String getLanguageCode() {
        // Read on every call, so a language change applies to the next URL built.
        return LanguageManager.getLanguage();
    }

    private String[] getRequestParams() {
        // Slot order of the returned array is 0 host, 1 language, 2 country, 3 project, 4 token.
        // Callers index by these positions, so reordering here changes every shop-style URL.
        RequestParams params = RequestParams.shop(userSession);
        return new String[]{
                "https://www.portal.example",
                getLanguageCode(),
                params.country,
                params.project,
                userSettings.getAuthToken()};
    }

    private static String emptyProject() {
        if (StringUtils2.isEmpty("")) {
            return null;
        }
        return "";
    }

    public static Intent createEmailIntent(String email, String emailSubject, String emailBody, String emailCC) {
        Intent mailIntent = new Intent(Intent.ACTION_SEND);

        // EXTRA_EMAIL takes a String array, so the single address is wrapped. CC is wrapped the
        // same way.
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new ArrayList<>(Collections.singletonList(email)).toArray(new String[0]));
        mailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        // A null CC puts a null extra instead of an empty array.
        mailIntent.putExtra(Intent.EXTRA_CC, emailCC == null ? null : new String[]{emailCC});

        // The message/rfc822 type targets apps that handle mail messages.
        mailIntent.setType("message/rfc822");
        return mailIntent;
    }

    public static void openWebsite(Activity activity, String website) {
        try {
            if (!StringUtils2.isEmpty(website)) {
                if (!website.toLowerCase().startsWith("http")) {
                    website = "http://" + website;
                }
                Intent gotoWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                activity.startActivity(gotoWebsite);
            }
        } catch (Exception e) {
            Logger.logError(e, "Error occurred while accessing website url.");
        }
    }

    public static void sendEmail(Activity activity, String email) {
        // Opens a chooser with an empty title; no subject or body is set.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        activity.startActivity(Intent.createChooser(i, ""));
    }

    public static Bundle createWebArgs() {
        Bundle webArgs = new Bundle();
        webArgs.putBoolean("KEY_IGNORE_SSL", false); // validate ssl certificates
        webArgs.putBoolean("KEY_IGNORE_BACK", true);
        webArgs.putBoolean("KEY_NO_JS_INTERFACE", true);
        return webArgs;
    }

}

/*
 * Assembles absolute portal addresses from a base, a slash-joined path and a list of key/value
 * query pairs. Each public method fixes the path shape and the query keys that go with it, then
 * hands both to url, which does the parsing, encoding and null filtering. The class keeps no
 * fields. Query keys appear in the order each method lists them, not in the order of its
 * parameters.
 */
package app.web;

import android.net.Uri;

/**
 * Builds the portal page addresses for ApiEndpoints: base, language, page and id as path, then
 * the query values that are set (null values are left out).
 */
public class WebUrls {

    private static String url(String base, String path, Object... query) {
        Uri.Builder b = Uri.parse(base.contains("://") ? base : "https://" + base).buildUpon();
        for (String segment : path.split("/")) {
            // Uri.Builder encodes each segment. Because the path was already split on slashes, a
            // value that holds a slash, such as a link "a/b", becomes two segments rather than one
            // encoded segment.
            if (!segment.isEmpty()) b.appendPath(segment);
        }
        // Keys must be Strings, or the cast throws. Values go through String.valueOf, so a Boolean
        // becomes true or false and an Integer becomes its decimal digits.
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) b.appendQueryParameter((String) query[i], String.valueOf(query[i + 1]));
        }
        return b.build().toString();
    }

    /**
     * Joins path parts with slashes so that url can split them again. A null part is joined as the
     * text null and so becomes a path segment of that name.
     */
    private static String p(String... segments) {
        return String.join("/", segments);
    }

    /**
     * Link pages sit at link/<id> with no language segment, and the project travels as a query
     * value.
     */
    public String linkUrl(String base, String project, String id, String token, Boolean isCustom) {
        return url(base, p("link", id), "project", project, "token", token, "isCustom", isCustom);
    }

    /**
     * Gives the same address as linkUrl, with forcewebview=true appended as the last query pair.
     */
    public String forcedLinkUrl(String base, String project, String id, String token, Boolean isCustom) {
        return url(base, p("link", id), "project", project, "token", token, "isCustom", isCustom, "forcewebview", true);
    }

    public String careServiceUrl(String base, String lang, String page, String token, Boolean isCustom) {
        return url(base, p(lang, "care", page), "token", token, "isCustom", isCustom);
    }

    /**
     * The path is project/<project>/<id> with no language segment, and only token and isCustom go
     * into the query.
     */
    public String projectUrl(String base, String project, String id, String token, Boolean isCustom) {
        return url(base, p("project", project, id), "token", token, "isCustom", isCustom);
    }

    /**
     * Gives projectUrl's address with forcewebview=true appended last.
     */
    public String forcedProjectUrl(String base, String project, String id, String token, Boolean isCustom) {
        return url(base, p("project", project, id), "token", token, "isCustom", isCustom, "forcewebview", true);
    }

    /**
     * The plan id is the last path segment, and the device and external user id are sent under the
     * query keys device and user.
     */
    public String planUrl(String base, String lang, String device, String planId, String externalUserId, String token, Boolean isCustom) {
        return url(base, p(lang, "plan", planId), "device", device, "user", externalUserId, "token", token, "isCustom", isCustom);
    }

    /**
     * The project comes first in the path, ahead of the livestream segment, and only the token is
     * added as a query value.
     */
    public String livestreamUrl(String base, String project, String livestream, String token) {
        return url(base, p(project, "livestream", livestream), "token", token);
    }

    /**
     * The search text goes in as the q query value, so url encodes it instead of splitting it on
     * slashes.
     */
    public String searchUrl(String base, String lang, String query, Boolean isCustom) {
        return url(base, p(lang, "search"), "q", query, "isCustom", isCustom);
    }

    public String homeUrl(String base, String lang, String token) {
        return url(base, p(lang, "home"), "token", token);
    }

    /**
     * The link can hold several slash-separated parts, and each one becomes its own path segment
     * after detail.
     */
    public String detailUrl(String base, String lang, String link, String token) {
        return url(base, p(lang, "detail", link), "token", token);
    }

    public String projectHomeUrl(String base, String lang, String project, String token) {
        return url(base, p(lang, "project", project, "home"), "token", token);
    }

    public String settingsUrl(String base, String lang, String token) {
        return url(base, p(lang, "settings"), "token", token);
    }

    public String bookingUrl(String base, String lang, String link, String token) {
        return url(base, p(lang, "booking", link), "token", token);
    }

    /**
     * The same four query keys (user, token, isCustom, appProject) are shared by the courses,
     * news, members, member list and messages addresses.
     */
    public String professionalsUrl(String base, String lang, String project, String user, String token, Boolean isCustom, String appProject) {
        return url(base, p(lang, "professionals", project), "user", user, "token", token, "isCustom", isCustom, "appProject", appProject);
    }

    public String coursesUrl(String base, String lang, String project, String user, String token, Boolean isCustom, String appProject) {
        return url(base, p(lang, "courses", project), "user", user, "token", token, "isCustom", isCustom, "appProject", appProject);
    }

    public String newsUrl(String base, String lang, String link, String user, String token, Boolean isCustom, String appProject) {
        return url(base, p(lang, "news", link), "user", user, "token", token, "isCustom", isCustom, "appProject", appProject);
    }

    /**
     * Sort and project are optional query values, and either one is left out when null.
     */
    public String mediaUrl(String base, String lang, String link, String token, String sort, String project) {
        return url(base, p(lang, "media", link), "token", token, "sort", sort, "project", project);
    }

    /**
     * The path is appended as given after the language, so it can carry several segments, and
     * empty ones from doubled slashes drop out. Example: lang "en" and path "a//b" give /en/a/b.
     */
    public String localizedUrl(String base, String lang, String path, String token, String project) {
        return url(base, p(lang) + "/" + path, "token", token, "project", project);
    }

    /**
     * The project page sits under project/<project>/<page>, and contentLang and form lead the
     * query.
     */
    public String flaggedProjectUrl(String base, String lang, String contentLang, String project, String page, String form, String token, Boolean isCustom) {
        return url(base, p(lang, "project", project, page), "contentLang", contentLang, "form", form, "token", token, "isCustom", isCustom);
    }

    public String flaggedUrl(String base, String lang, String contentLang, String page, String form, String token, Boolean isCustom) {
        return url(base, p(lang, page), "contentLang", contentLang, "form", form, "token", token, "isCustom", isCustom);
    }

    public String orderUrl(String base, String lang, String path, String token, Boolean isCustom) {
        return url(base, p(lang, "order", path), "token", token, "isCustom", isCustom);
    }

    /**
     * Terms and privacy pages take no token, only the project.
     */
    public String termsUrl(String base, String lang, String project) {
        return url(base, p(lang, "terms"), "project", project);
    }

    public String privacyUrl(String base, String lang, String project) {
        return url(base, p(lang, "privacy"), "project", project);
    }

    public String feedUrl(String base, String lang, String contentLang, String category, String token, Boolean isCustom) {
        return url(base, p(lang, "feed", category), "contentLang", contentLang, "token", token, "isCustom", isCustom);
    }

    /**
     * The path is order/<order> with no language segment, unlike orderUrl, which puts the language
     * and an order segment first.
     */
    public String backendUrl(String base, String order, String token) {
        return url(base, p("order", order), "token", token);
    }

    /**
     * The section is the last path segment, while country and project go into the query.
     */
    public String shopSectionUrl(String base, String lang, String country, String project, String token, Boolean isCustom, String section) {
        return url(base, p(lang, "shop", section), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    public String reviewUrl(String base, String lang, String path, String token, Boolean isCustom) {
        return url(base, p(lang, "review", path), "token", token, "isCustom", isCustom);
    }

    public String favoriteUrl(String base, String lang, String project, String token, Boolean isCustom) {
        return url(base, p(lang, "favorites"), "project", project, "token", token, "isCustom", isCustom);
    }

    public String paymentUrl(String base, String lang, String country, String path, String token, Boolean isCustom) {
        return url(base, p(lang, "payment", path), "country", country, "token", token, "isCustom", isCustom);
    }

    public String dayUrl(String base, String lang, String day, String token, Boolean isCustom) {
        return url(base, p(lang, "day", day), "token", token, "isCustom", isCustom);
    }

    /**
     * The header and footer flags are sent under the keys noheader and nofooter as numbers, and a
     * null leaves that key out.
     */
    public String notificationUrl(String base, String lang, String country, String project, String page, String token, Boolean isCustom, Integer header, Integer footer) {
        return url(base, p(lang, "page", page), "country", country, "project", project, "token", token, "isCustom", isCustom, "noheader", header, "nofooter", footer);
    }

    /**
     * Builds the same query as notificationUrl, under a post/<post> path.
     */
    public String postUrl(String base, String lang, String country, String project, String post, String token, Boolean isCustom, Integer header, Integer footer) {
        return url(base, p(lang, "post", post), "country", country, "project", project, "token", token, "isCustom", isCustom, "noheader", header, "nofooter", footer);
    }

    /**
     * The user, friends, gym, account and start addresses differ only in the single segment that
     * follows the language.
     */
    public String userUrl(String base, String lang, String country, String project, String token, Boolean isCustom) {
        return url(base, p(lang, "user"), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    public String friendsUrl(String base, String lang, String country, String project, String token, Boolean isCustom) {
        return url(base, p(lang, "friends"), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    public String gymUrl(String base, String lang, String country, String project, String token, Boolean isCustom) {
        return url(base, p(lang, "gym"), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    public String accountUrl(String base, String lang, String country, String project, String token, Boolean isCustom) {
        return url(base, p(lang, "account"), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    public String startUrl(String base, String lang, String country, String project, String token, Boolean isCustom) {
        return url(base, p(lang, "start"), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    /**
     * The group id follows the group segment, and the query matches userUrl's.
     */
    public String groupUrl(String base, String lang, String country, String project, String group, String token, Boolean isCustom) {
        return url(base, p(lang, "group", group), "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    /**
     * Param is listed first, so it leads the query even though it is passed after the item.
     */
    public String checkoutUrl(String base, String lang, String country, String project, String item, String param, String token, Boolean isCustom) {
        return url(base, p(lang, "checkout", item), "param", param, "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    /**
     * Works like localizedUrl, so the path can span several segments, with country, project, token
     * and isCustom as the query.
     */
    public String relativeUrl(String base, String lang, String country, String project, String path, String token, Boolean isCustom) {
        return url(base, p(lang) + "/" + path, "country", country, "project", project, "token", token, "isCustom", isCustom);
    }

    public String eventUrl(String base, String lang, String event, String token, Boolean isCustom) {
        return url(base, p(lang, "event", event), "token", token, "isCustom", isCustom);
    }

    /**
     * The trainer is a path segment, and contentLang is a query value.
     */
    public String trainerUrl(String base, String lang, String contentLang, String trainer, String token, Boolean isCustom) {
        return url(base, p(lang, "trainer", trainer), "contentLang", contentLang, "token", token, "isCustom", isCustom);
    }

    public String tagUrl(String base, String lang, String tag, String token, Boolean isCustom) {
        return url(base, p(lang, "tag", tag), "token", token, "isCustom", isCustom);
    }

    /**
     * The query text is a path segment here, not a query value, so a slash in it splits it into
     * several segments.
     */
    public String searchResultUrl(String base, String lang, String param, String query, String sort, String token, Boolean isCustom) {
        return url(base, p(lang, "results", query), "param", param, "sort", sort, "token", token, "isCustom", isCustom);
    }

    /**
     * A null preloadNext is left out, and true or false is sent as that text.
     */
    public String catalogUrl(String base, String lang, String catalog, String token, Boolean preloadNext, Boolean isCustom) {
        return url(base, p(lang, "catalog", catalog), "token", token, "preloadNext", preloadNext, "isCustom", isCustom);
    }

    /**
     * Passes no query pairs, so the result is only the base, the language and version.
     */
    public String versionUrl(String base, String lang) {
        return url(base, p(lang, "version"));
    }

    public String membersUrl(String base, String lang, String project, String user, String token, Boolean isCustom, String appProject) {
        return url(base, p(lang, "members", project), "user", user, "token", token, "isCustom", isCustom, "appProject", appProject);
    }

    public String memberListUrl(String base, String lang, String id, String user, String token, Boolean isCustom, String appProject) {
        return url(base, p(lang, "memberlist", id), "user", user, "token", token, "isCustom", isCustom, "appProject", appProject);
    }

    public String challengeUrl(String base, String lang, String id, String token, Boolean isCustom) {
        return url(base, p(lang, "challenge", id), "token", token, "isCustom", isCustom);
    }

    /**
     * The recipient is the last path segment, while the project moves into the query.
     */
    public String messagesUrl(String base, String lang, String project, String to, String user, String token, Boolean isCustom, String appProject) {
        return url(base, p(lang, "messages", to), "project", project, "user", user, "token", token, "isCustom", isCustom, "appProject", appProject);
    }

    /**
     * The start date is sent under the key start, not startDate.
     */
    public String reportUrl(String base, String lang, String startDate, String token, Boolean isCustom) {
        return url(base, p(lang, "report"), "start", startDate, "token", token, "isCustom", isCustom);
    }

    /**
     * Stats is an optional Boolean query value after the token.
     */
    public String workoutUrl(String base, String lang, String workout, String token, Boolean stats, Boolean isCustom) {
        return url(base, p(lang, "workout", workout), "token", token, "stats", stats, "isCustom", isCustom);
    }

    public String rootUrl() {
        return url("https://www.portal.example", "/");
    }

    public String cacheUrl(String baseUrl) {
        return url(baseUrl, "/cache");
    }

    /**
     * Built the same way as cacheUrl, with offline as the only added segment.
     */
    public String offlineUrl(String baseUrl) {
        return url(baseUrl, "/offline");
    }

    /**
     * Built the same way as cacheUrl, with browse as the only added segment.
     */
    public String browseUrl(String baseUrl) {
        return url(baseUrl, "/browse");
    }
}

/*
 * Rewrites each outgoing API request: it adds an Accept header, an x-lang header, the access
 * token, and project or appProject query parameters, then wraps the response body when the request
 * carries a CacheTag. Marker headers DONT_ADD_PROJECT and FORCE_ADD_PROJECT steer whether the
 * project is added and are removed before sending. Requests whose Retrofit method carries
 * SkipHeaders pass through untouched. The token and its flag are read together under the instance
 * lock, so setAccessToken and reset never leave intercept with a token that does not match its
 * flag.
 */
package app.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

import app.api.annotations.SkipHeaders;
import app.api.cache.CacheTag;
import app.api.cache.CachingResponseBody;
import app.util2.StringUtils2;

public class ApiRequestInterceptor implements Interceptor {

    /**
     * The language sent in the x-lang header
     */
    private String language;

    /**
     * Only written through setAccessToken and reset, which keep it in step with hasAccessToken.
     */
    private String accessToken;

    public String appProject;

    /**
     * Project added to the query as "project"
     */
    public String project;

    /**
     * True only when accessToken is non-empty; it picks the authenticated branch of intercept.
     */
    private boolean hasAccessToken;

    /**
     * Adds the project to authenticated requests unless a request opts out
     */
    private final boolean forceProject;

    public ApiRequestInterceptor(String accessToken, String project, String appProject, boolean forceProject, String lang) {
        this.forceProject = forceProject;
        this.language = lang;
        this.appProject = appProject;
        // Goes through setAccessToken so hasAccessToken is derived from the token rather than
        // passed in.
        setCredentials(accessToken, project);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request(); //original request

        // requests with the skip annotation are passed on unchanged
        if (hasSkipAnnotation(request)) {
            return chain.proceed(request);
        }

        final Request.Builder reqBuilder = request.newBuilder()
                // an access token header on the request has priority over the field
                .addHeader("Accept", "application/json");

        // Append language as custom header
        if (request.header("x-lang") == null && !StringUtils2.isEmpty(language)) {
            reqBuilder.addHeader("x-lang", language);
        }

        // Checked on the original request because a header already there means the caller supplied
        // its own token.
        boolean alreadyHasToken = request.header("x-access-token") != null;

        boolean dontAdd = request.header("DONT_ADD_PROJECT") != null;
        boolean forceAdd = false;
        // DONT_ADD_PROJECT takes precedence: when it is present FORCE_ADD_PROJECT is not looked
        // at, so forceAdd stays false.
        if (dontAdd) {
            reqBuilder.removeHeader("DONT_ADD_PROJECT");
        } else {
            forceAdd = request.header("FORCE_ADD_PROJECT") != null;
            if (forceAdd) {
                reqBuilder.removeHeader("FORCE_ADD_PROJECT");
            }
        }

        final String token;
        final boolean tokenSet;
        // Both fields are copied under one lock so the token and its flag come from the same
        // setAccessToken or reset call.
        synchronized (this) {
            token = accessToken;
            tokenSet = hasAccessToken;
        }
        if (tokenSet) {
            if (!alreadyHasToken) {
                reqBuilder.header("x-access-token", token);
            }

            // For example, with forceProject false and no marker header this is false. With
            // FORCE_ADD_PROJECT it is true if project is set and the URL has no non-empty project
            // parameter.
            boolean missingProject = shouldAddProject(request, dontAdd, forceAdd);

            // True whenever appProject is non-empty; it does not check the URL.
            boolean missingAppProject = hasAppProject();
            if (missingProject || missingAppProject) {
                HttpUrl.Builder builder = request.url().newBuilder();
                if (missingProject) {
                    // setQueryParameter replaces every existing value of the name, so the field's
                    // value wins here.
                    builder.setQueryParameter("project", project);
                }
                if (missingAppProject) {
                    builder.setQueryParameter("appProject", appProject);
                }
                reqBuilder.url(builder.build());
            }
        } else if (!dontAdd && !alreadyHasToken) {
            final HttpUrl requestUrl = request.url();
            if (requestUrl.queryParameter("project") == null && !StringUtils2.isEmpty(project)) {
                reqBuilder.url(requestUrl.newBuilder().addQueryParameter("project", project).build());
            }
        }

        // Tags survive newBuilder, so the tag is read from the original request.
        final CacheTag cache = request.tag(CacheTag.class);
        if (cache != null) {
            final Response response = chain.proceed(reqBuilder.build());
            // The body is wrapped after the response returns, so caching happens while the caller
            // reads it.
            return response.newBuilder()
                    .body(new CachingResponseBody(response.body(), cache))
                    .build();
        }
        return chain.proceed(reqBuilder.build());
    }

    /**
     * Whether an app project is set
     */
    private boolean hasAppProject() {
        return !StringUtils2.isEmpty(appProject);
    }

    /**
     * Should we add the project to the query
     */
    private boolean shouldAddProject(Request request, boolean dontAdd, boolean forceAdd) {
        // Adding requires forceProject without DONT_ADD_PROJECT, or FORCE_ADD_PROJECT. forceAdd
        // alone is enough even when forceProject is false.
        if ((!forceProject || dontAdd) && !forceAdd) {
            return false;
        }
        if (StringUtils2.isEmpty(project)) {
            return false;
        }
        // an existing project query parameter has priority
        return StringUtils2.isEmpty(request.url().queryParameter("project"));
    }

    /**
     * If the annotation is present we skip adding the headers
     */
    static boolean hasSkipAnnotation(Request request) {
        // Retrofit tags each request with its Invocation; requests built elsewhere have none and
        // are never skipped.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return false;
        }
        return invocation.method().isAnnotationPresent(SkipHeaders.class);
    }

    /**
     * Clears token, project and appProject together, but the language stays.
     */
    public synchronized void reset() {
        this.accessToken = null;
        this.appProject = null;
        this.project = null;
        hasAccessToken = false;
    }

    public synchronized void setAppProject(String appProject) {
        this.appProject = appProject;
    }

    /**
     * Only the token part runs under the lock; project is written outside it.
     */
    public void setCredentials(String accessToken, String project) {
        setAccessToken(accessToken);
        setProject(project);
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        this.hasAccessToken = !StringUtils2.isEmpty(accessToken);
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    public void setProject(String project) {
        this.project = project;
    }
}

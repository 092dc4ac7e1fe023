/*
 * Keeps one lazily built object per registered class and writes those objects into the empty
 * fields of app objects by reflection. init registers one factory per type, and a factory may call
 * get for the objects it needs. get builds an object on its first request, caches it under the
 * requested class and returns the cached one afterwards. inject walks the target's class and its
 * project superclasses and asks valueFor for each empty reference field. init, get and provides
 * share the class lock, and nested get calls made inside a factory re-enter it.
 */
package app.di;

import app.request.AdRequestHandlerFactory;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import de.lorletec.core.api.gson.DefaultGson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the app graph into the fields of project classes: every null, non-static field whose type
 * (or the T of a dagger.Lazy&lt;T&gt; / javax.inject.Provider&lt;T&gt; field) the graph provides.
 * The graph is a registry of lazily created app-wide singletons.
 */
public final class AppInjector {

    /** Classes of these packages are not walked and their fields are never filled. */
    private static final String[] LIBRARY_PREFIXES = {"android.", "androidx.", "java.", "javax.", "kotlin.",
            "kotlinx.", "com.google.", "org.", "dagger.", "okhttp3.", "retrofit2.", "com.birbit.",
            "com.bumptech.", "com.pusher.", "com.squareup."};

    /**
     * Factories keyed by the exact class that is requested. init overwrites entries but never
     * removes any, so a key stays registered across a new Application.
     */
    private static final Map<Class<?>, javax.inject.Provider<?>> providers = new HashMap<>();
    /**
     * Built objects keyed by the requested class. An alias key holds the same object as the class
     * its factory asks for. init clears this map so that a new Application gets fresh objects.
     */
    private static final Map<Class<?>, Object> instances = new HashMap<>();
    /**
     * Factories read this when they run, not when they are registered, so after a new init every
     * factory builds against the new Application.
     */
    private static Application application;

    private AppInjector() {
    }

    /**
     * Called by the Application before anything is injected. A new Application (a new test) starts
     * a new graph.
     */
    public static synchronized void init(Application app) {
        // Repeated calls with the same Application keep the existing graph and its built objects.
        if (application == app) return;
        // The previous graph's job queue is stopped before the cache is dropped, so it does not
        // keep running beside the queue the new graph builds.
        Object oldJobs = instances.remove(JobManager.class);
        if (oldJobs != null) ((JobManager) oldJobs).stop();
        instances.clear();
        application = app;
        provide(Application.class, () -> application);
        provide(Context.class, () -> application);
        provide(Resources.class, () -> application.getResources());
        provide(Gson.class, DefaultGson::build);
        provide(EventBus.class, EventBus::getDefault);
        // Jobs the queue hands to its injector go through inject, so they get graph fields the
        // same way screens do.
        provide(JobManager.class, () -> new JobManager(new Configuration.Builder(application)
                .injector(AppInjector::inject)
                .build()));
        // back end
        provide(de.lorletec.core.settings.AppSettings.class, () -> new de.lorletec.core.settings.AppSettings(application, get(Gson.class)));
        // Alias: asking for PreferenceStore yields the AppSettings singleton, not a second
        // instance.
        provide(app.contracts.PreferenceStore.class, () -> get(de.lorletec.core.settings.AppSettings.class));
        provide(de.lorletec.core.settings.AuthDataStore.class, () -> new de.lorletec.core.settings.AuthDataStore(application));
        provide(app.brand.Analytics.class, app.brand.Analytics::new);
        provide(prefs.PrefsDatabase.class, () -> new prefs.PrefsDatabase(application));
        // The auth token and language code passed here are the ones current when the interceptor
        // is first requested.
        provide(app.api.ApiRequestInterceptor.class, () -> new app.api.ApiRequestInterceptor(
                get(de.lorletec.core.settings.AppSettings.class).getAuthToken(), null,
                de.lorletec.core.api.ProjectManager.APP_PROJECT, false, get(app.brand.Analytics.class).getLanguageCode()));
        // The base url is likewise taken once, on the factory's first request.
        provide(app.api.ApiFactory.class, () -> new app.api.ApiFactory(application,
                get(de.lorletec.core.settings.AuthDataStore.class).getBaseUrl(), new okhttp3.OkHttpClient(),
                de.lorletec.core.api.gson.DefaultGson.build(), get(app.api.ApiRequestInterceptor.class)));
        for (Class<?> api : new Class<?>[]{de.lorletec.core.api.interfaces.AuthApi.class, de.lorletec.core.api.interfaces.ProfileApi.class,
                de.lorletec.core.api.interfaces.ProjectApi.class, de.lorletec.core.api.interfaces.PoiApi.class,
                de.lorletec.core.api.interfaces.ActivityApi.class, de.lorletec.core.api.interfaces.CourseApi.class,
                de.lorletec.core.api.interfaces.CategoryApi.class, de.lorletec.core.api.interfaces.RefreshTokenApi.class,
                de.lorletec.core.api.interfaces.SportrickApi.class, de.lorletec.core.api.interfaces.HealthApi.class,
                de.lorletec.core.api.interfaces.IntegrationsApi.class, de.lorletec.core.api.interfaces.MenuApi.class,
                de.lorletec.core.api.interfaces.PhotomissionApi.class, de.lorletec.core.api.interfaces.ShopApi.class,
                de.lorletec.core.api.interfaces.NewsApi.class, de.lorletec.core.api.interfaces.ConversationApi.class,
                de.lorletec.core.api.interfaces.DeviceApi.class, de.lorletec.core.api.interfaces.AdApi.class,
                aiapi.AiApi.class}) {
            // Each api interface becomes its own cached entry, built through ApiFactory on its
            // first request.
            provideApi(api);
        }
        provide(app.brand.BrandThemeController.class, () -> new app.brand.BrandThemeController(application,
                get(de.lorletec.core.settings.AppSettings.class)));
        // Same aliasing: ItemStyle is the BrandThemeController singleton.
        provide(app.contracts.ItemStyle.class, () -> get(app.brand.BrandThemeController.class));
        provide(app.contracts.SessionState.class, () -> new app.projectstate.ProjectProfileState(application,
                get(de.lorletec.core.settings.AppSettings.class), get(prefs.PrefsDatabase.class),
                get(app.brand.BrandThemeController.class)));
        provide(app.web.EventProvider.class, app.web.EventProvider::new);
        provide(app.contracts.ImageLoader.class, () -> new app.util2.ChatPresenterFactory(application,
                new com.bumptech.glide.request.RequestOptions()));
        // ApiEndpoints receives a supplier instead of the factory, so ApiFactory is looked up only
        // when that supplier is called.
        provide(app.web.ApiEndpoints.class, () -> new app.web.ApiEndpoints(() -> get(app.api.ApiFactory.class),
                get(de.lorletec.core.settings.AuthDataStore.class), get(de.lorletec.core.settings.AppSettings.class),
                get(app.contracts.SessionState.class)));
        provide(de.lorletec.core.api.service.ConversationService.class, () -> new de.lorletec.core.api.service.ConversationService(
                get(de.lorletec.core.api.interfaces.ConversationApi.class)));
        provide(de.lorletec.core.api.service.ProfileService.class, () -> new de.lorletec.core.api.service.ProfileService(
                get(de.lorletec.core.api.interfaces.ProfileApi.class)));
        provide(de.lorletec.core.api.service.ActivityService.class, () -> new de.lorletec.core.api.service.ActivityService(
                get(de.lorletec.core.api.interfaces.ActivityApi.class)));
        provide(app.request.RequestHandler.class, () -> new app.request.RequestHandler(get(JobManager.class),
                get(de.lorletec.core.settings.AppSettings.class), get(EventBus.class)));
        provide(de.lorletec.core.api.service.ProjectService.class, () -> new de.lorletec.core.api.service.ProjectService(
                get(de.lorletec.core.api.interfaces.ProjectApi.class)));
        provide(de.lorletec.core.api.service.HealthService.class, () -> new de.lorletec.core.api.service.HealthService(
                get(de.lorletec.core.api.interfaces.HealthApi.class)));
        provide(de.lorletec.core.api.service.AuthServiceFitness.class, () -> new de.lorletec.core.api.service.AuthServiceFitness(
                get(de.lorletec.core.api.interfaces.AuthApi.class), get(de.lorletec.core.api.interfaces.ProfileApi.class),
                get(app.contracts.SessionState.class), get(Gson.class)));
        provide(de.lorletec.core.api.service.AdService.class, () -> new de.lorletec.core.api.service.AdService(
                get(de.lorletec.core.api.interfaces.AdApi.class)));
        provide(app.request.SessionStore.class, app.request.SessionStore::new);
        provide(app.popup.AdPopupManager.class, () -> new app.popup.AdPopupManager(
                get(de.lorletec.core.settings.AppSettings.class), get(app.web.ApiEndpoints.class)));
        provide(app.request.AdRequestHandler.class, () -> AdRequestHandlerFactory.newInstance(get(JobManager.class),
                get(de.lorletec.core.settings.AppSettings.class), get(EventBus.class), get(Resources.class),
                get(app.popup.AdPopupManager.class), get(app.contracts.SessionState.class)));
        provide(app.web.DeviceUuid.class, () -> new app.web.DeviceUuid(application));
        provide(device.DeviceManager.class, () -> new de.lorletec.core.api.service.DevicesService(
                get(de.lorletec.core.api.interfaces.DeviceApi.class), get(de.lorletec.core.settings.AppSettings.class)));
        // PusherClient is registered further down. That works because factories run only at get
        // time, so registration order inside init does not matter.
        provide(de.lorletec.core.settings.SettingsManager.class, () -> new de.lorletec.core.settings.SettingsManager(
                androidx.lifecycle.ProcessLifecycleOwner.get(), get(app.contracts.SessionState.class),
                get(app.contracts.PreferenceStore.class), get(prefs.PrefsDatabase.class), get(Gson.class),
                get(de.lorletec.core.api.interfaces.ProfileApi.class), get(pusher.PusherClient.class),
                get(app.api.ApiRequestInterceptor.class)));
        provide(de.lorletec.core.api.service.PoiService.class, () -> new de.lorletec.core.api.service.PoiService(
                get(de.lorletec.core.api.interfaces.PoiApi.class), get(de.lorletec.core.settings.SettingsManager.class),
                get(JobManager.class)));
        // The first request for AuthService builds every listed dependency that is not built yet,
        // including PusherClient, DeviceManager and PoiService with its SettingsManager.
        provide(de.lorletec.core.api.service.AuthService.class, () -> new de.lorletec.core.api.service.AuthService(application,
                get(de.lorletec.core.api.interfaces.AuthApi.class), get(de.lorletec.core.api.service.AuthServiceFitness.class),
                get(de.lorletec.core.api.interfaces.ShopApi.class), get(de.lorletec.core.api.service.AdService.class),
                get(app.popup.AdPopupManager.class), get(de.lorletec.core.api.interfaces.ProjectApi.class),
                get(de.lorletec.core.api.interfaces.RefreshTokenApi.class), get(de.lorletec.core.api.interfaces.ProfileApi.class),
                get(device.DeviceManager.class), get(pusher.PusherClient.class),
                get(de.lorletec.core.settings.AuthDataStore.class), get(app.api.ApiRequestInterceptor.class),
                get(de.lorletec.core.settings.AppSettings.class), get(prefs.PrefsDatabase.class),
                get(app.brand.Analytics.class), get(app.web.DeviceUuid.class), get(app.contracts.SessionState.class),
                get(de.lorletec.core.api.service.PoiService.class), get(de.lorletec.core.api.interfaces.IntegrationsApi.class),
                get(de.lorletec.core.api.interfaces.HealthApi.class)));
        // ApiErrorHandler is the AuthService singleton, not a separate object.
        provide(app.contracts.ApiErrorHandler.class, () -> get(de.lorletec.core.api.service.AuthService.class));
        provide(pusher.PusherClient.class, () -> {
            de.lorletec.core.settings.AuthDataStore auth = get(de.lorletec.core.settings.AuthDataStore.class);
            // The client is bound to the base url stored at the time it is first requested.
            pusher.PusherClient client = pusher.PusherClient.forBaseUrl("YOUR_PUSHER_KEY", auth.getBaseUrl());
            // a stored session's member is signed in from the start
            client.setAuthToken(auth.getAuthToken());
            return client;
        });
    }

    /** A Retrofit interface of the api, created by the app's ApiFactory. */
    private static <T> void provideApi(Class<T> type) {
        // The lambda captures type, so each interface gets a service of its own class from the
        // shared ApiFactory.
        provide(type, () -> get(app.api.ApiFactory.class).createService(type));
    }

    /**
     * A second registration for the same class replaces the first. Only init calls this, while
     * holding the lock.
     */
    private static <T> void provide(Class<T> type, javax.inject.Provider<? extends T> provider) {
        providers.put(type, provider);
    }

    /**
     * True for a registered class whether or not its object has been built yet.
     */
    public static synchronized boolean provides(Class<?> type) {
        return providers.containsKey(type);
    }

    /** The app-wide instance of type, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        // A factory's own get calls re-enter the lock this thread already holds, so a factory can
        // request its dependencies.
        Object o = instances.get(type);
        // A factory that returns null runs again on the next request, because a null entry counts
        // as not built.
        if (o == null) {
            javax.inject.Provider<?> p = providers.get(type);
            // An unregistered class fails here. valueFor checks provides first and so never
            // reaches this for unknown field types.
            if (p == null) throw new IllegalArgumentException("not in the app graph: " + type.getName());
            o = p.get();
            instances.put(type, o);
        }
        return (T) o;
    }

    /**
     * Without a host, fields are filled only if init has already run.
     */
    public static void inject(Object target) {
        inject(target, null);
    }

    /**
     * @param host the Context, Fragment or LifecycleOwner the target lives in; it only supplies
     *             the Application when none was set yet.
     */
    public static void inject(Object target, Object host) {
        // A host matters only before the first init; later hosts never replace the Application. A
        // Fragment that is not attached yet has no Context, so it starts nothing. Without an
        // Application, provides is false for every type and graph-typed fields stay null.
        if (application == null) {
            Context ctx = host instanceof Context ? (Context) host
                    : host instanceof Fragment ? ((Fragment) host).getContext() : null;
            if (ctx != null) init((Application) ctx.getApplicationContext());
        }
        // Example: for MyFragment extends BaseFragment extends androidx Fragment, the fields of
        // MyFragment and BaseFragment are checked, and the walk stops at the library class.
        for (Class<?> c = target.getClass(); c != null && isProjectClass(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Final fields and primitives are never written. A primitive can't hold the null
                // that marks an empty field.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.getType().isPrimitive()) continue;
                try {
                    f.setAccessible(true);
                    // A field already set by a constructor, an earlier inject or a test is kept,
                    // so a second inject changes nothing that is already filled.
                    if (f.get(target) != null) continue;
                    Object value = valueFor(f);
                    // A type the graph doesn't provide leaves the field null.
                    if (value != null) f.set(target, value);
                } catch (IllegalAccessException ignored) {
                    // a field the graph cannot fill stays as it is
                }
            }
        }
    }

    /**
     * Same as inject with the fragment as host, which can supply the Application for a first init.
     */
    public static void injectFromFragment(Object target, Fragment fragment) {
        inject(target, fragment);
    }

    /** Fills the object a fragment hands out (a JS bridge) from the fragment's graph. */
    public static void attach(Object target, Fragment fragment) {
        inject(target, fragment);
    }

    private static Object valueFor(Field f) {
        Class<?> type = f.getType();
        // Lazy and Provider fields get a wrapper that calls get when asked. The object is then
        // built on first use instead of during injection, and both kinds return the same cached
        // singleton every time.
        if (type == dagger.Lazy.class || type == javax.inject.Provider.class) {
            Type g = f.getGenericType();
            // A raw Lazy or Provider field has no type argument to look up, so it stays null.
            if (!(g instanceof ParameterizedType)) return null;
            Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
            // Provider<List<Foo>> is looked up as List. Wildcards and type variables are not
            // classes, so those fields stay null.
            if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
            if (!(arg instanceof Class) || !provides((Class<?>) arg)) return null;
            Class<?> t = (Class<?>) arg;
            return type == dagger.Lazy.class ? (dagger.Lazy<Object>) () -> get(t)
                    : (javax.inject.Provider<Object>) () -> get(t);
        }
        if (type == de.lorletec.core.jobs.BusManager.class) {
            // not app-wide: each screen gets its own (it is bound to that screen's lifecycle)
            return new de.lorletec.core.jobs.BusManager(get(EventBus.class), get(JobManager.class));
        }
        return provides(type) ? get(type) : null;
    }

    private static boolean isProjectClass(Class<?> c) {
        // Matching is a plain prefix test on the full class name: app.web.ApiEndpoints counts as a
        // project class, org.greenrobot.eventbus.EventBus does not.
        String name = c.getName();
        for (String prefix : LIBRARY_PREFIXES) {
            if (name.startsWith(prefix)) return false;
        }
        return true;
    }
}

/*
 * Static setters that assign the protected dependency fields of a BindingFragment from outside the
 * class, which works because both classes share a package. Each setter writes one field directly,
 * and the fragment reads that field later, for example settings in onCreate.
 */
package app.fragment;

import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;

import de.lorletec.core.settings.AppSettings;

import com.birbit.android.jobqueue.JobManager;

import app.contracts.SessionState;

public final class FragmentFieldInjector<B extends ViewBinding> {
    public static <B extends ViewBinding> void setSettings(BindingFragment<B> fragment, AppSettings object) {
        fragment.settings = object;
    }

    public static <B extends ViewBinding> void setJobManager(BindingFragment<B> fragment, JobManager object) {
        fragment.jobManager = object;
    }

    /**
     * The two Lazy providers are stored unresolved; a value is obtained only when get() is called,
     * as sessionProvider.get() is in onActivityResult.
     */
    public static <B extends ViewBinding> void setGsonProvider(BindingFragment<B> fragment, dagger.Lazy<Gson> object) {
        fragment.gsonProvider = object;
    }

    public static <B extends ViewBinding> void setSessionProvider(BindingFragment<B> fragment, dagger.Lazy<SessionState> object) {
        fragment.sessionProvider = object;
    }
}

package app.fragment;

import androidx.viewbinding.ViewBinding;

import com.google.gson.e_2;

import de.lorletec.core.settings.AppSettings;

import p1.k_2;

import app.contracts.SessionState;

/**
 * Static setters that fill BindingFragment's dependency fields. settings must be set before
 * onCreate runs, because onCreate reads it.
 */
public final class FragmentFieldInjector<B extends ViewBinding> {
    public static <B extends ViewBinding> void setSettings(BindingFragment<B> fragment, AppSettings object) {
        fragment.settings = object;
    }

    public static <B extends ViewBinding> void setJobManager(BindingFragment<B> fragment, k_2 object) {
        fragment.jobManager = object;
    }

    public static <B extends ViewBinding> void setGsonProvider(BindingFragment<B> fragment, B7.a_2<e_2> object) {
        fragment.gsonProvider = object;
    }

    public static <B extends ViewBinding> void setSessionProvider(BindingFragment<B> fragment, B7.a_2<SessionState> object) {
        fragment.sessionProvider = object;
    }
}

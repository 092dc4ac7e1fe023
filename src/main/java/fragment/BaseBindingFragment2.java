package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import tracking.CallConfig;
import tracking.ProfileTracker;
import tracking.TrackingDefaults;

import app.di.AppInjector;
import app.util2.BindingFactory;

/**
 * Base fragment that builds its view from a view binding and supplies tracking defaults.
 * Subclasses override createBinding, or the deprecated getLayoutResId.
 */
public class BaseBindingFragment2<B extends ViewBinding> extends DialogFragment implements ProfileTracker.TrackingListener {

    protected B binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AppInjector.inject(this, context);
    }

    protected void createBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        inflateBinding(inflater, container);
        if (binding == null) binding = BindingFactory.create(getClass(), inflater, container);
    }

    /** Hook for the colours a screen takes from the brand theme; runs before the view is made. */
    protected void resolveColors() {
    }

    /** Hook for subclasses that set binding themselves. */
    protected void inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
    }

    /** Hook to style the pull-to-refresh of the screen once its view exists. */
    protected void setupRefresh() {
    }

    public String getScreenTitle() {
        return getTitle();
    }

    @Deprecated
    protected int getLayoutResId() {
        // -1: the view is created through the binding
        return -1;
    }

    protected void onBindingCreated() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return TrackingDefaults.isSwipeEnabled(this);
    }

    @Override
    public boolean isBackEnabled() {
        return TrackingDefaults.isBackEnabled(this);
    }

    @Override
    public String getTitle() {
        return TrackingDefaults.getTitle(this);
    }

    @Override
    public CallConfig getToolbarConfig() {
        return TrackingDefaults.getToolbarConfig(this);
    }

    /**
     * Order matters: a layout id other than -1 wins over the binding. If neither gives a view, the
     * default Fragment view is used.
     */
    @Deprecated
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resolveColors();
        if (getLayoutResId() != -1) {
            return inflater.inflate(getLayoutResId(), container, false);
        }

        createBinding(inflater, container);
        if (Objects.nonNull(binding)) {
            return binding.getRoot();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs on every resume, not only on first creation.
        ProfileTracker.trackScreen(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after either view path, so binding is not set here when a layout id was used.
        onBindingCreated();
        setupRefresh();
        setupToolbar();
    }

    /** Styles the screen's own header views (the host toolbar is the activity's). */
    protected void setupToolbar() {
    }

    /** Runs the action on the main thread while the fragment has its activity. */
    protected void runOnMainThread(Runnable action) {
        if (getActivity() != null) getActivity().runOnUiThread(action);
    }

    protected void runOnUiThread(Runnable action) {
        runOnMainThread(action);
    }

    @Override
    public String getScreenName() {
        return TrackingDefaults.getScreenName(this);
    }
}

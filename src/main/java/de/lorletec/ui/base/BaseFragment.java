package de.lorletec.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.di.AppInjector;
import tracking.ProfileTracker;

/**
 * Base of the app's fragments and dialogs: injects the app graph on attach, builds the view from
 * a view binding, subscribes to the event bus and reports the screen to the tracker. Shown with
 * show(..) it is a dialog, added to a container it is a plain fragment.
 */
public class BaseFragment<B extends ViewBinding> extends DialogFragment implements ProfileTracker.TrackingListener {

    protected B binding;
    protected EventBus eventBus;
    /** initData() runs in onCreate while this is set. */
    protected boolean loadOnCreate = true;
    private boolean firstLoadDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AppInjector.inject(this, context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment takes any fragment added without a container for a dialog, a pager's page too
        if (!hasOverlay()) setShowsDialog(false);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        if (usesEventBus() && eventBus != null && !eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException e) {
                // no @Subscribe methods: nothing to deliver
            }
        }
        if (loadOnCreate) {
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createBinding(inflater, container);
        return binding != null ? binding.getRoot() : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        applyTheme();
        applyAccentColor();
        applyInsets();
        if (!firstLoadDone) {
            firstLoadDone = true;
            onFirstLoad();
        }
    }

    private boolean deferredDataLoaded;

    /**
     * A screen that does not load on create (loadOnCreate false) loads once its view is complete,
     * before it starts.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (!loadOnCreate && !deferredDataLoaded) {
            deferredDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            applyWindow(getDialog().getWindow());
        }
    }

    /** Shown as a dialog: the screen may place or size its window here. */
    protected void applyWindow(android.view.Window window) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isScreenTrackable()) {
            ProfileTracker.trackScreen(this);
        }
    }

    @Override
    public void onDestroyView() {
        destroyBinding();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sets binding. Subclasses override this or one of the hooks it tries in turn.
     */
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        inflateBinding(inflater, container);
        if (binding == null) initBinding(inflater, container);
        if (binding == null) initViews(inflater, container);
        if (binding == null) createView(inflater, container);
        if (binding == null) bindContent(inflater, container);
        if (binding == null) onCreateBindingView(inflater, container);
        if (binding == null) onCreateBinding(inflater, container);
        if (binding == null) onCreateView(inflater, container);
        if (binding == null) onCreateViewBinding(inflater, container);
        if (binding == null) inflateFromType(inflater, container);
    }

    /**
     * Screens that set no binding in a hook get the binding class named as their type argument,
     * made by its static inflate(LayoutInflater, ViewGroup, boolean).
     */
    @SuppressWarnings("unchecked")
    private void inflateFromType(LayoutInflater inflater, ViewGroup container) {
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            java.lang.reflect.Type t = c.getGenericSuperclass();
            if (!(t instanceof java.lang.reflect.ParameterizedType)) continue;
            for (java.lang.reflect.Type a : ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()) {
                if (a instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) a)) {
                    try {
                        binding = (B) ((Class<?>) a).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, container, false);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot inflate " + a, e);
                    }
                    return;
                }
            }
        }
    }

    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
    }

    protected void initBinding(LayoutInflater inflater, ViewGroup container) {
    }

    protected void initViews(LayoutInflater inflater, ViewGroup container) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container) {
    }

    protected void bindContent(LayoutInflater inflater, ViewGroup container) {
    }

    protected void onCreateBindingView(LayoutInflater inflater, ViewGroup container) {
    }

    protected void onCreateBinding(LayoutInflater inflater, ViewGroup container) {
    }

    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
    }

    protected void onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
    }

    protected void destroyBinding() {
    }

    public B getViewBinding() {
        return binding;
    }

    public void setViewBinding(B viewBinding) {
        binding = viewBinding;
    }

    protected void readArguments(Bundle args) {
    }

    protected void initData() {
    }

    /** Runs once, when the view is created the first time. */
    protected void onFirstLoad() {
    }

    /** Runs the action on the UI thread once the view is laid out; false without a view. */
    public boolean post(Runnable action) {
        View view = getView();
        return view != null && view.post(action);
    }

    protected void applyTheme() {
    }

    /** Hook: fills the views of the binding; runs first in onViewCreated. */
    protected void bindViews() {
    }

    /** Hook: adjusts views to the window (insets, links); runs in onViewCreated after the theme. */
    protected void applyInsets() {
    }

    protected void applyAccentColor() {
    }

    protected boolean usesEventBus() {
        return true;
    }

    public boolean usesTabs() {
        return false;
    }

    public void onRefresh() {
    }

    /** Whether the screen draws over its host's own views (a pager's page does not: it never shows as a dialog). */
    public boolean hasOverlay() {
        return true;
    }

    protected boolean isScreenTrackable() {
        return true;
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getScreenTitle() {
        return getTitle();
    }

    /** The title screen tracking reports; the screen's title unless a screen names another. */
    public String getAnalyticsTitle() {
        return getTitle();
    }

    /** Shows this fragment as a dialog. */
    public void showDialog(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    public void closeDialog() {
        dismiss();
    }

    public void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    private Runnable dismissRequest;

    /** Runs when the user dismisses the dialog (back, outside tap) instead of a button. */
    public void setOnDismissRequest(Runnable request) {
        dismissRequest = request;
    }

    @Override
    public void onCancel(@NonNull android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissRequest != null) {
            dismissRequest.run();
        }
    }
}

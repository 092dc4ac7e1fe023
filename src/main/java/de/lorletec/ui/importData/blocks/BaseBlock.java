/*
 * Shared base for blocks that take turns in one container: a block inflates its own layout once,
 * places it as the container's second child, and refreshes it when selected. The constructor
 * stores its collaborators and calls initialize(); bindViews runs on first inflation;
 * setSelectedState(true) calls inflateBlock and then the subclass's updateContent. The shown
 * activity lives in activity and is replaced by updateActivity only when newer or forced. The
 * action button and action text send clicks to BlockCallbacks as primary and secondary actions.
 */
package de.lorletec.ui.importData.blocks;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.heartrate.HrSnapshot;

import de.lorletec.R;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;

import app.contracts.SessionState;

/**
 * Base class for other inner blocks.
 */
public abstract class BaseBlock {

    public UserActivity activity;

    protected SessionState session;
    protected Resources resources;
    protected ViewGroup container;
    protected AppSettings settings;

    protected TextView actionTextView;

    protected TextView selectedText;
    private ImageView selectedIcon;

    protected View actionView;

    protected BlockCallbacks callbacks;

    private int layoutId;
    private int containerId;
    private String hoursText;
    private String minutesText;

    private View rootView;
    private LayoutInflater inflater;

    public BaseBlock(Resources resources,
                     AppSettings settings,
                     int value,
                     SessionState session,
                     ViewGroup container,
                     LayoutInflater inflater,
                     int layoutId, int containerId,
                     BlockCallbacks callbacks,
                     TextView selectedText,
                     ImageView selectedIcon) {

        this.settings = settings;
        this.resources = resources;
        this.session = session;
        this.layoutId = layoutId;
        this.containerId = containerId;
        this.inflater = inflater;
        this.container = container;
        this.callbacks = callbacks;
        this.selectedText = selectedText;
        this.selectedIcon = selectedIcon;

        // initialize() runs inside this constructor, before the subclass's field initializers and
        // constructor body; a subclass field set there must have no initializer, or it is reset
        // afterwards.
        initialize();
    }

    public void initialize() {

    }

    private void onPrimaryClick(View v) {
        firePrimaryAction();
    }

    private void onSecondaryClick(View v) {
        fireSecondaryAction();
    }

    private void fireSecondaryAction() {
        if (callbacks != null) {
            callbacks.onSecondaryAction();
        }
    }

    private void firePrimaryAction() {
        if (callbacks != null) {
            callbacks.onPrimaryAction();
        }
    }

    /**
     * Both views are optional: a missing id leaves the field null and no listener is set.
     * Subclasses call this first, then look up their own views.
     */
    protected void bindViews(View root) {

        actionView = root.findViewById(R.id.capture_button);
        if (actionView != null) {
            if (session.getBrandTheme().isThemeEnabled()) {
                session.getBrandTheme().tintViewsWithoutContext(actionView);
            }
            actionView.setOnClickListener(this::onPrimaryClick);
        }

        actionTextView = root.findViewById(R.id.action_text_view);
        if (actionTextView != null) {
            if (session.getBrandTheme().isThemeEnabled()) {
                session.getBrandTheme().tintTextViews(true, true, actionTextView);
            }
            actionTextView.setOnClickListener(this::onSecondaryClick);
        }
    }

    /**
     * Reads the string once and caches it; getMinutesLabel works the same way.
     */
    protected String getHoursLabel() {
        if (hoursText == null) {
            hoursText = resources.getString(R.string.common_hours);
        }
        return hoursText;
    }

    protected String getMinutesLabel() {
        if (minutesText == null) {
            minutesText = resources.getString(R.string.common_minutes);
        }
        return minutesText;
    }

    /**
     * Only slot 1 of the container is used by blocks, and slot 0 is never touched. A child there
     * with this block's containerId is kept; any other block's view is removed first.
     */
    protected void inflateBlock() {

        if (container.getChildCount() > 1) {
            // we already have a box view attached
            View boxView = container.getChildAt(1);
            if (boxView.getId() == containerId) {
                return;
            }

            container.removeViewAt(1);
        }

        // Inflated and bound once per block; later calls reuse the same views and add no listeners
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, null);
            bindViews(rootView);
        }

        // After another block has removed this view, its parent is null again and it is re-added.
        if (rootView.getParent() != container) {
            container.addView(rootView);
        }

        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the activity when forced, when none is held, when the new one is null, or when it
     * occurred strictly later. Example: while holding 10:00, an incoming 09:00 or 10:00 is ignored
     * unless force is true, and a null clears it.
     */
    public void updateActivity(UserActivity activity, boolean force) {
        if (force || this.activity == null || activity == null
                || activity.getOccurredAtSafe().after(this.activity.getOccurredAtSafe())) {
            this.activity = activity;
        }
    }

    public void setActivity(UserActivity activity, boolean force) {
        updateActivity(activity, force);
    }

    /** Drops the shown activity, so the next result is taken whatever its date. */
    public void reset() {
        this.activity = null;
    }

    /**
     * @param selected is the current state of this block
     */
    public void setSelectedState(boolean selected) {
        // Both indicator views must be non-null. Deselecting only clears the indicators and leaves
        // this block's view in the container.
        selectedText.setSelected(selected);
        selectedIcon.setSelected(selected);
        if (selected) {
            inflateBlock();
            updateContent();
        }
    }

    protected abstract void updateContent();

    public interface BlockCallbacks {

        void onDismiss();

        /**
         * onStop and onItemSelected default to no-ops; the other callbacks must be implemented.
         */
        default void onStop() {
        }

        void onPrimaryAction();

        void onSecondaryAction();

        default void onItemSelected(String type, int position, HrSnapshot snapshot) {
        }

        void onStart();
    }
}

/*
 * Keeps an activity and an optional style. attach installs a given Toolbar as the host's support
 * action bar, shows the up arrow and tints it through the style. setTitle writes to the kept
 * activity's action bar, or to the activity's own title when it has none. The enabled flag is only
 * stored and reported by both getters.
 */
package toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.contracts.ItemStyle;

/**
 * Makes a screen's own toolbar its action bar (with the up arrow), in the brand colours, and sets
 * its title.
 */
public class ToolbarHelper {

    private final AppCompatActivity activity;
    private final ItemStyle style;
    private final boolean enabled;
    public Toolbar toolbar;

    public ToolbarHelper(AppCompatActivity activity, ItemStyle style) {
        this(activity, style, true);
    }

    public ToolbarHelper(AppCompatActivity activity, ItemStyle style, boolean enabled) {
        this.activity = activity;
        this.style = style;
        this.enabled = enabled;
    }

    public boolean isToolbarEnabled() {
        return enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void attach(AppCompatActivity host, Toolbar bar) {
        // A null bar returns early, so the toolbar field and the action bar stay as they were.
        if (bar == null) return;
        toolbar = bar;
        host.setSupportActionBar(bar);
        ActionBar actionBar = host.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (style != null) {
            style.tintToolbar(host, bar);
        }
    }

    public void apply(AppCompatActivity host, Toolbar bar) {
        attach(host, bar);
    }

    public void setTitle(CharSequence title) {
        // Uses the constructor's activity, not attach's host, so the title reaches the toolbar
        // only when both are the same activity and attach ran first.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }
}

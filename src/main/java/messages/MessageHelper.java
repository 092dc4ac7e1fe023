/*
 * Makes the activity's R.id.toolbar its support action bar, with an up arrow, when no action bar
 * is set yet. It tints the toolbar from the ItemStyle and takes the title from the intent's
 * analytics_screen extra. setTitle and getTitle use the action bar when there is one and the
 * activity otherwise. showMessage with a single message hooks an observer onto the adapter of
 * R.id.recycler_view, so the subtitle shows that message only while the list is empty. The
 * observer updates the subtitle on every change, insert and remove.
 */
package messages;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.ItemStyle;
import app.contracts.SessionState;
import de.lorletec.R;

/**
 * Shows a screen's title and its status messages in the screen's toolbar (R.id.toolbar), which it
 * makes the action bar when none is set yet.
 */
public class MessageHelper {

    private final Activity activity;
    public Toolbar toolbar;
    /** The message showMessage shows while the list it watches is empty. */
    private CharSequence emptyMessage;
    private RecyclerView.Adapter<?> watched;

    public MessageHelper(Activity activity, ItemStyle style) {
        this.activity = activity;
        toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null && activity instanceof AppCompatActivity) {
            AppCompatActivity host = (AppCompatActivity) activity;
            // An action bar the activity already set up is kept as it is, so the up arrow is
            // turned on only for a toolbar this helper installs.
            if (host.getSupportActionBar() == null) {
                host.setSupportActionBar(toolbar);
                ActionBar actionBar = host.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
            // Tinting also runs when the toolbar was already the action bar, as long as it exists
            // and the activity is an AppCompatActivity.
            if (style != null) {
                style.tintToolbar(host, toolbar);
            }
        }
        // the screen's title as its launcher names it (the name it is tracked under)
        String screen = activity.getIntent() != null ? activity.getIntent().getStringExtra("analytics_screen") : null;
        if (screen != null) {
            setTitle(screen);
        }
    }

    public MessageHelper(Activity activity, SessionState session) {
        // A null session gives a null style, so the toolbar is not tinted.
        this(activity, session != null ? session.getItemStyle() : null);
    }

    private ActionBar actionBar() {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    public void setTitle(CharSequence title) {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }

    public void setTitle(int titleRes) {
        setTitle(activity.getString(titleRes));
    }

    public CharSequence getTitle() {
        ActionBar actionBar = actionBar();
        return actionBar != null ? actionBar.getTitle() : activity.getTitle();
    }

    /** Shows the message under the title while the screen's list (R.id.recycler_view) is empty. */
    public void showMessage(CharSequence message) {
        emptyMessage = message;
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> adapter = list != null ? list.getAdapter() : null;
        // Calling this again with the same adapter only swaps the message. A new adapter gets its
        // own observer. The earlier adapter's observer is not removed, but it reads watched and so
        // reflects the newer adapter.
        if (adapter != null && adapter != watched) {
            watched = adapter;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    showEmptyMessage();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    showEmptyMessage();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    showEmptyMessage();
                }
            });
        }
        // Applies the message at once instead of waiting for the next data change.
        showEmptyMessage();
    }

    private void showEmptyMessage() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            // While no adapter has been watched, the message always shows. Otherwise an empty list
            // shows it, and a list of 3 items clears the subtitle.
            actionBar.setSubtitle(watched == null || watched.getItemCount() == 0 ? emptyMessage : null);
        }
    }

    public void showMessage(int messageRes) {
        showMessage(activity.getString(messageRes));
    }

    /** Shows the title and the line under it. */
    public void showMessage(CharSequence title, CharSequence message) {
        setTitle(title);
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            // If an earlier single-message showMessage hooked an adapter, that adapter's next data
            // change replaces this subtitle with the empty message or with none.
            actionBar.setSubtitle(message);
        }
    }

    /** An information the user confirms with OK. */
    public static void showInfoMessage(Activity activity, SessionState session, int messageRes) {
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

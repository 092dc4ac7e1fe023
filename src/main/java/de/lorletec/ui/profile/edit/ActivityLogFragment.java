/*
 * Shows the user's own feed with its profile header in a full-size FrameLayout built in code, and
 * keeps the options menu empty. A fresh ProfileHeaderFeed, set to MODE_MY_FEED and own profile, is
 * built each time the view is created; the StreamHost header hooks return null.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.streams.FeedMode;
import app.streams.ProfileHeaderFeed;

import feed.StreamController;

import de.lorletec.ui.base.BaseFragment;

public class ActivityLogFragment extends BaseFragment implements StreamController.StreamHost {

    private ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which is where the menu is cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing after the super call removes every item placed in the shared menu while this
        // screen shows.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the field, not the parameter; the parameter only supplies the Context.
        this.container = new FrameLayout(container.getContext());
        this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProfileHeaderFeed phf = new ProfileHeaderFeed();
        phf.mode = FeedMode.MODE_MY_FEED;
        phf.isOwnProfile = true;
        phf.onShow();
        phf.createView(getContext(), container, null);
    }

    @Override
    public String getScreenName() {
        return "Activity Log";
    }

    @Override
    public ViewGroup getHeaderContainer() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}

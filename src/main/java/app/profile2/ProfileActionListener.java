/*
 * Callback contract through which profile screens report lifecycle, loading, expansion and
 * selection events. ProfileFeedAdapter calls onHeaderClick from its header's edit button.
 */
package app.profile2;

import app.streams.FeedMode;

public interface ProfileActionListener {
    void onRetry();

    void onReload();

    void onExpand();

    void onCollapse();

    void onOpenProfile();

    void onDismiss();

    void setAllowed(boolean allowed);

    void setLoading(boolean loading);

    void onRefreshed();

    void onAttach();

    void onDetach();

    void onResume();

    void onBindView();

    void onHeaderClick();

    void onSelect();

    void onModeChanged(FeedMode streamMode);

    void onFinish();
}

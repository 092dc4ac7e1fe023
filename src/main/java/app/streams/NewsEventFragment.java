/*
 * Shows a profile's news articles, or its events with upcoming and past tabs, as a paged list.
 * buildEventsJob builds the request: the upcoming and reverse filters apply only in events mode,
 * and the profile's source id is sent as an event or news source. loadPage runs prepareLoad and
 * then queues that job. NewsSubscriber receives the response on the main thread and hands the
 * converted items to the paged loader. In events mode, attachAdapter wires the two tab buttons,
 * and switching tabs reloads from page 1.
 */
package app.streams;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import app.util2.MapUtils;
import app.util2.StringUtils2;

import de.lorletec.R;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.news.NewsJob;
import de.lorletec.ui.home.model.StreamItem;

import java.util.List;

import headers.StreamHeader;

import news.NewsListRequest;

import org.greenrobot.eventbus.ThreadMode;

import content.ContentKind;

/**
 * Profile feed of news articles or events; the events feed has upcoming/past tabs.
 */
public class NewsEventFragment extends ProfileFeed {

    private ContentKind contentType;
    private TextView upcomingButton, pastButton;
    /**
     * Starts on the upcoming tab; each tab click sets this flag, and every later events request
     * reads it.
     */
    private boolean upcoming = true;

    /**
     * A null upcoming leaves that filter unset. The limit of 6 matches the page size passed to
     * pagedLoader.onPageLoaded in NewsSubscriber.
     */
    public static BaseJob buildEventsJob(String requestId, ContentKind contentType, FeedMode mode,
                                         Boolean upcoming, boolean reverse, String lastId, int page) {
        NewsJob.NewsParams job = NewsJob.createParams(requestId)
                .type(contentType);
        if(mode == FeedMode.MODE_EVENTS) {
            if(upcoming != null) job.upcoming(upcoming);
            if(reverse) job.reverse();
            job.eventSourceId(lastId);
        } else {
            job.newsSourceId(lastId);
        }
        job
                .select("events,title,media.headers.cloudinary_id,event_date_interval")
                .useCache()
                .setLimit(6)
                .setPage(page);
        return job.build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The anonymous click listeners hold a reference to this fragment, so they are detached
        // once the view is gone.
        if(upcomingButton != null) upcomingButton.setOnClickListener(null);
        if(pastButton != null) pastButton.setOnClickListener(null);
    }

    @Override
    public void createView(Context context, ViewGroup container, StreamHeader listener) {
        // Every mode other than news maps to event. contentType is set before the super call so
        // that buildEventsJob and convertItems see the mode's kind.
        if(mode == FeedMode.MODE_NEWS)
            contentType = ContentKind.article;
        else
            contentType = ContentKind.event;
        super.createView(context, container, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_embedded;
    }

    private boolean prepareLoad(int page) {
        // Returns false when the paged loader refuses the page. The progress bar shows only for
        // the first page, which means a fresh list or a tab switch.
        if(!pagedLoader.canLoad(page)) return false;
        if(page == 1) {
            // show progress bar
            progressBar.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    protected void loadPage(int page) {
        // A response handed in beforehand counts as the first load. It is cleared so that the next
        // call makes a real request.
        if(initialResponse != null) {
            // data already available
            initialResponse = null;
            return;
        }
        if(!prepareLoad(page)) return;
        enqueueJob(buildEventsJob(requestId, contentType, mode, upcoming, false, userProfile.sourceId, page));
    }

    @Override
    protected int getPageSize() {
        return 3;
    }

    @Override
    protected Object createEventSubscriber() {
        return new NewsSubscriber();
    }

    /** The answers to the page's requests (a public class: the bus calls it by reflection). */
    public class NewsSubscriber {
        @SuppressWarnings("unused")
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetNewsEvent(NewsListRequest response) {
            // The bar is hidden before the error check, so failed responses hide it too.
            progressBar.setVisibility(View.GONE);
            if(response.hasError(context, requestId)) return;
            pagedLoader.onPageLoaded(convertItems(response.data), response.count, 6);
        }
    }

    @Override
    protected List<StreamItem> convertItems(List items) {
        return StreamItem.fromNews(items, mode, contentType);
    }

    @Override
    public void attachAdapter() {
        super.attachAdapter();

        // Tabs exist only in events mode, and only when an attached view holds them (the first
        // one).
        if(mode != FeedMode.MODE_EVENTS || StringUtils2.isEmpty(attachedViews)) return;

        ViewGroup stubView = (ViewGroup) attachedViews.get(0);
        upcomingButton = stubView.findViewById(R.id.feed_events_upcoming);
        pastButton = stubView.findViewById(R.id.feed_events_past);
        if(profileSession.getTheme().hasCustomColors()) {
            MapUtils.tintButtons(getContext(), -1, profileSession.getTheme().getPrimaryColor(),
                    profileSession.getTheme().getSecondaryColor(), profileSession.getTheme().getTextColor(),
                    pastButton, upcomingButton);
        }

        upcomingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the tab already selected is ignored. Otherwise the flag flips and
                // page 1 reloads; for example, tapping past while upcoming is true sets it false
                // and requests page 1 without the upcoming filter's true value.
                if(upcoming) return;
                upcoming = true;
                updateTabs(true);
            }
        });
        pastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!upcoming) return;
                upcoming = false;
                updateTabs(true);
            }
        });

        updateTabs(false);
    }

    /**
     * With loadData false, the selected state only syncs with the flag. This is how attachAdapter
     * first marks the default tab.
     */
    private void updateTabs(boolean loadData) {
        upcomingButton.setSelected(upcoming);
        pastButton.setSelected(!upcoming);
        if(loadData) {
            loadPage(1);
        }
    }
}

/*
 * Backs a filterable list of poi titles whose filtering runs remotely. Typing triggers the Filter,
 * which queues a GetPoiTitlesListJob on the job manager instead of filtering locally. The results
 * come back later as a PoiTitlesEvent on the main thread, which replaces the items and notifies
 * the view. The Filter itself returns null results and its publishResults does nothing, so the
 * list changes only through the event. The constructor injects dependencies, picks the project key
 * and registers with the event bus; unregister must be called when the adapter is done, or the bus
 * keeps delivering events to it.
 */
package de.lorletec.ui.gyms;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.eventbus.BooleanFlags;

import de.lorletec.AppFlags;
import de.lorletec.core.jobs.poi.GetPoiTitlesListJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.profile.ProfilePoi;

import app.di.AppInjector;

import poi.PoiTitlesEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import com.birbit.android.jobqueue.JobManager;

/**
 * Autocomplete adapter that searches pois by title.
 */
public class GymPoiAdapter extends BaseAdapter implements Filterable {
    @Inject
    EventBus eventBus;
    /**
     * Job queue that runs the title searches.
     */
    @Inject
    JobManager poiSearchService;
    private final LayoutInflater inflater;
    private List<ProfilePoi> items;
    private int layoutResId;
    private int textViewId;
    /**
     * Null means search all projects; otherwise it holds the country project or the default
     * project key.
     */
    public String apiKey;
    @Inject
    AppSettings settings;

    /**
     * Random per adapter instance and passed to every title search job this adapter builds.
     */
    protected String sessionId = UUID.randomUUID().toString();

    public GymPoiAdapter(Context context, int resource, int textViewId) {
        // Injection must come first, because the key choice reads settings and the registration
        // below uses eventBus.
        AppInjector.inject(this, context);
        this.layoutResId = resource;
        this.textViewId = textViewId;
        // searchAllProjects takes precedence over the country project flag.
        if (AppFlags.searchAllProjects()) {
            apiKey = null;
        } else if (BooleanFlags.countryProjects) {
            // use the country specific project
            apiKey = settings.getCountryProject();
        } else {
            // use the default project
            apiKey = "prj::YOUR_PROJECT_ID";
        }
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        // The check avoids a second registration, which the event bus rejects with an exception.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // text shown for a selected result
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Values that are not a ProfilePoi become empty text.
                return resultValue instanceof ProfilePoi ? ((ProfilePoi) resultValue).title : "";
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = null;
                // A null constraint queues no job; otherwise one search asks for at most 10 titles
                // from page 1, sorted by title.
                if (constraint != null) {
                    // search for title, results arrive via onGetPoiTitlesListEvent
                    poiSearchService.addJobInBackground(GetPoiTitlesListJob.builder(sessionId).search(constraint.toString())
                            .fields("title").limit(10)
                            .page(1)
                            .sort("title")
                            .project(apiKey)
                            .titlesOnly().build());
                }
                // Always null, because results arrive through the event rather than the Filter.
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // not needed
            }
        };
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProfilePoi getItem(int position) {
        return items.get(position);
    }

    public ProfilePoi getPoi(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views carry their ViewHolder in the tag, so only new views are inflated and
        // looked up.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(view, textViewId);
            view.setTag(holder);
        }
        ProfilePoi item = getItem(position);
        holder.titleView.setText(item.title);
        return view;
    }

    /**
     * Replaces the whole list in place; data must not be null, since addAll needs a collection.
     */
    public void setItems(List<ProfilePoi> data) {
        if (items == null)
            items = new ArrayList<>();
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(PoiTitlesEvent event) {
        // A null result keeps the previous items, while an empty list clears them.
        if (event.result != null)
            setItems(event.result);
    }

    public void unregister() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Caches the title view so that getView avoids repeated lookups.
     */
    static class ViewHolder {
        TextView titleView;

        public ViewHolder(View v, int textViewId) {
            titleView = (TextView) v.findViewById(textViewId);
        }
    }
}

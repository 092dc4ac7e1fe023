/*
 * Backs an autocomplete list with Poi entries shown by title. Typing runs performFiltering, which
 * builds SearchPoiTitlesListJob parameters (query, page 1 of 10, sorted by title, limited to
 * projectId, tagged with sessionId) and passes them to jobManager. It returns null and
 * publishResults does nothing, so the list changes only when onGetPoiTitlesListEvent delivers data
 * on the main thread and setPois replaces the contents. The constructor needs injection to fill
 * prefs and eventBus before it reads them.
 */
package de.lorletec.ui.gyms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.birbit.android.jobqueue.JobManager;

import de.lorletec.BuildConfig;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.jobs.poi.SearchPoiTitlesListJob;
import de.lorletec.core.jobs.poi.event.OnGetPoiTitlesListEvent;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.store.Prefs;
import de.lorletec.dagger.AndroidInjectionSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GymsAutoCompleteAdapter extends BaseAdapter implements Filterable {

    @Inject
    protected Prefs prefs;
    @Inject
    protected JobManager jobManager;
    @Inject
    protected EventBus eventBus;

    /**
     * A random id made once per adapter instance and passed with every search job this adapter
     * builds.
     */
    protected String sessionId = java.util.UUID.randomUUID().toString();
    /**
     * Starts empty in the constructor; getCount, getItem and getPoi read it directly, so positions
     * match the last list set.
     */
    private List<Poi> poiList;
    private final LayoutInflater inflater;
    private int layoutResId;
    private int titleViewId;
    /**
     * Project id used for filtering.
     */
    public String projectId;

    public GymsAutoCompleteAdapter(Context context, int layoutResId, int titleViewId) {
        // Must come first: prefs and eventBus are read a few lines below and are only set by
        // injection.
        AndroidInjectionSupport.inject(this, context);
        this.layoutResId = layoutResId;
        this.titleViewId = titleViewId;
        // The build flag decides whether the project used for filtering comes from stored
        // preferences or from the fixed id below.
        if (BuildConfig.USE_COUNTRY_PROJECT) {
            projectId = prefs.getCountryProject();
        } else {
            projectId = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
        }

        inflater = LayoutInflater.from(context);

        poiList = new ArrayList<>();

        if (!eventBus.l(this)) {
            eventBus.s(this);
        }

    }


    @Override
    public Poi getItem(int position) {
        return poiList.get(position);
    }

    /**
     * Returns the first entry whose title equals name exactly (case-sensitive); it returns null
     * when Empty reports the name or the list as empty, or when nothing matches, and skips null
     * entries.
     */
    public Poi findPoiByTitle(String name) {
        if (Empty.isEmpty(name) || Empty.isEmptyList(poiList)){
            return null;
        }

        for (Poi poi : poiList) {
            if (poi == null){
                continue;
            }

            if (name.equals(poi.getTitle())) {
                return poi;
            }
        }

        return null;
    }

    public Poi getPoi(int p) {
        return poiList.get(p);
    }

    /**
     * Refills the same list object instead of replacing it, then notifies attached views; newlist
     * must not be null, since addAll throws on null.
     */
    public void setPois(List<Poi> newlist) {
        if (poiList == null) {
            poiList = new ArrayList<>();
        }
        poiList.clear();
        poiList.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * Removes this adapter from registered listeners.
     */
    public void unregister() {
        if (eventBus != null) {
            eventBus.y(this);
        }
    }

    /**
     * Swaps in a new single-entry list; null leaves the old list unchanged. Unlike setPois, it
     * does not call notifyDataSetChanged.
     */
    public void setPoi(Poi poi) {
        if (poi == null) {
            return;
        }
        poiList = new ArrayList<>();
        poiList.add(poi);

    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Poi) resultValue).getTitle();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint starts no search, and the current list stays as it is.
                if (constraint != null) {
                    // results arrive asynchronously via onGetPoiTitlesListEvent
                    jobManager.a(
                            SearchPoiTitlesListJob.createParams(sessionId)
                                    .query(constraint.toString())
                                    .limit(10)
                                    .page(1)
                                    .sort("title")
                                    .project(projectId)
                                    .withDefaults().build());
                }
                return null;
            }

            // Left empty because the list is refreshed by the event handler, not by filter
            // results.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag; a new row is inflated without
        // attaching it to the parent and gets a holder stored in its tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView, titleViewId);
            convertView.setTag(holder);
        }

        // Reads the current list at this position, so the row always shows the newest data after a
        // notify.
        Poi poi = getItem(position);
        holder.titleView.setText(poi.getTitle());
        return convertView;
    }

    /**
     * Caches the title view found by titleViewId, so recycled rows skip the lookup; the row layout
     * must contain a TextView with that id.
     */
    static class ViewHolder {
        TextView titleView;

        public ViewHolder(View v, int titleViewId) {
            this.titleView = (TextView) v.findViewById(titleViewId);
        }
    }

    /**
     * MAIN thread mode makes setPois and the notify run on the UI thread; null data is ignored,
     * and the payload is cast to a Poi list without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiTitlesListEvent(OnGetPoiTitlesListEvent event) {
        if (event.data != null) {
            setPois((List<Poi>) event.data);
        }
    }

}

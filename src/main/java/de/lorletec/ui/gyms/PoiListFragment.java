/*
 * Base fragment that keeps the current search-result POIs and an id set used to merge later pages
 * without duplicates. mergePois either replaces the list and rebuilds the id set, or, in append
 * mode, appends only POIs with unknown ids. bindListener stores a page listener and triggers loads
 * through the loadPois hook, which does nothing here and is meant for subclasses to override.
 */
package de.lorletec.ui.gyms;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.base.BaseBindingFragment;
import app.popup.AdPopupManager;
import web.PoiPaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

public class PoiListFragment<B extends ViewBinding> extends BaseBindingFragment<B> {

    protected ArrayList<SearchResultPoi> pois;
    protected boolean paging;
    protected PoiPaging.PoiPageListener listener;
    protected boolean appendMode;
    protected HashSet<String> poiIds;
    protected AppSettings settings;
    protected AdPopupManager presenter;
    /**
     * A random id, new for each fragment instance.
     */
    protected String instanceId = UUID.randomUUID().toString();

    /**
     * In append mode with a known id set, it returns only the new POIs and adds them to pois and
     * poiIds. For example, with known {a,b} and result [b,c,c] it returns [c], because the second
     * c is caught once its id is added. Otherwise result itself becomes pois and is returned.
     */
    protected ArrayList<SearchResultPoi> mergePois(ArrayList<SearchResultPoi> result) {

        if(appendMode && poiIds != null) {
            ArrayList<SearchResultPoi> rv = new ArrayList<>();
            for(SearchResultPoi _p : result) {
                if(poiIds.contains(_p.id)) {
                    // discard POI we already have
                    continue;
                }
                // this is a "new" POI
                rv.add(_p);
                pois.add(_p);
                poiIds.add(_p.id);
            }
            return rv;
        }

        // "normal" mode
        pois = result;
        poiIds = new HashSet<>();
        // copy ids for merge mode
        for(SearchResultPoi _p : pois) {
            poiIds.add(_p.id);
        }
        return pois;
    }

    /**
     * Hook for loading a page of POIs; does nothing here.
     */
    public void loadPois(boolean refresh, boolean forceLoad, int page){

    }

    /**
     * With no POIs yet it always requests a refreshing load of page 1. With existing POIs it
     * reloads page 1 without refresh only when restart is true.
     */
    public void bindListener(PoiPaging.PoiPageListener listener, boolean restart) {
        this.listener = listener;
        if(pois == null) {
            loadPois(true, true, 1);
            return;
        }

        if(restart) {
            loadPois(false, true, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
}

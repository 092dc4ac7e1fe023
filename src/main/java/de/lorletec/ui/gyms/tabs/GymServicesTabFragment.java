/*
 * Shows a gym's services as a horizontal grid of two rows and opens a detail screen for the tapped
 * service. Unlike the other gym tabs it extends Fragment directly and starts no job. Its list
 * comes from the SERVICES argument, which GymTabsAdapter.addServicesTab wraps with
 * ParcelableWrapper. title and id are set as fields by that adapter.
 */
package de.lorletec.ui.gyms.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.interfaces.TitledItem;
import de.lorletec.ui.ServiceDetailsActivity;
import de.lorletec.ui.gyms.adapters.ServicesDetailAdapter;
import parcel.ParcelableWrapper;

import java.util.ArrayList;

/**
 * Tab für Angebote (untergeordnetes Tab des Gym-Details)
 */
public class GymServicesTabFragment extends Fragment implements TitledItem {
    /**
     * Returned by GymTabsAdapter.getItemId as this tab's stable item id and compared in
     * containsItem.
     */
    public int id;
    /**
     * Label returned by getTitle for the tab.
     */
    public String title;
    /**
     * Read from the arguments set by GymTabsAdapter.addServicesTab, so a fragment recreated after a rotation has
     * them too.
     */
    public ArrayList<ServiceItem> services;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = new RecyclerView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setId(ViewCompat.generateViewId());
        view.setSaveEnabled(false);

        final GridLayoutManager lm = new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
        // The fragment must have arguments holding SERVICES; if no arguments were set,
        // getArguments() returns null and this line throws.
        services = ParcelableWrapper.unwrap(getArguments().getParcelable("SERVICES"));
        ServicesDetailAdapter adapter = new ServicesDetailAdapter(getContext(), services);
        RecyclerWrapper wrapper = new RecyclerWrapper<>(view, adapter, false, false, lm);
        // The cast gives the listener ServiceItem as its item type, because wrapper is declared
        // with a raw type.
        wrapper.setOnItemClickListener((RecyclerWrapper.OnRecyclerItemClickListener<ServiceItem>) (p, i, v) -> onServiceClick(p, i, v));
        wrapper.init();
        return view;
    }

    private void onServiceClick(ServiceItem item, int position, View imageView) {
        // Only the tapped item is used; position and view are ignored.
        ServiceDetailsActivity.open(this, item);
    }
}

package de.lorletec.ui.gyms.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import app.di.AppInjector;
import de.lorletec.interfaces.TitledItem;

/**
 * A tab page of the studio details: it knows its studio (argument POI_ID), loads with jobs tagged
 * with its own event id and hears their results while it is shown.
 */
public abstract class GymTabsFragment extends Fragment implements TitledItem {
    /** Stable id of the tab in GymTabsAdapter. */
    public int tabId;
    public String title;

    protected String poiId;
    protected final String eventId = UUID.randomUUID().toString();
    protected JobManager jobManager;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppInjector.inject(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            poiId = getArguments().getString("POI_ID");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected void startJob(Job job) {
        jobManager.addJobInBackground(job);
    }
}

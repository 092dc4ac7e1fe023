package de.lorletec.ui.gyms.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import java.util.UUID;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.lorletec.interfaces.TitledItem;
import de.lorletec.ui.base.BaseFragment;

/**
 * Base of a tab page of the studio details (GymTabsAdapter): its title and stable tab id, the studio
 * (argument POI_ID) and the event id under which its jobs answer.
 */
public class GymTabsFragment extends BaseFragment<ViewBinding> implements TitledItem {
    public String title;
    public int tabId;
    protected String poiId;
    protected final String eventId = UUID.randomUUID().toString();
    protected @Inject JobManager jobManager;
    private Unbinder unbinder;

    @Override
    public String getTitle() {
        return title;
    }

    /** A tab page, no dialog. */
    @Override
    public boolean hasOverlay() {
        return false;
    }

    /** The page's layout (bound with ButterKnife); 0: the page builds its view itself. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void readArguments(Bundle args) {
        poiId = args.getString("POI_ID");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected void startJob(Job job) {
        jobManager.addJobInBackground(job);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

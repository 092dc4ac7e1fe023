package de.lorletec.core.notifications;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import app.contracts.SessionState;
import app.di.AppInjector;
import app.util2.StringUtils2;
import de.lorletec.core.settings.AppSettings;
import device.DeviceManager;

/**
 * Registers this install as a device of the logged-in user at the api and subscribes it to push
 * notifications. Runs once on the job queue when the network is there.
 */
public class RegisterDeviceForPNsJob extends Job {

    private final boolean isCheckout;
    DeviceManager deviceManager;
    AppSettings settings;
    SessionState session;

    public RegisterDeviceForPNsJob(boolean isCheckout) {
        super(new Params(1).requireNetwork().singleInstanceBy("RegisterDeviceForPNsJob"));
        this.isCheckout = isCheckout;
    }

    /**
     * @param isCheckout registration for a checkout only: no push subscription is switched on
     */
    public static void register(Context context, boolean isCheckout) {
        AppInjector.init((Application) context.getApplicationContext());
        AppInjector.get(JobManager.class).addJobInBackground(new RegisterDeviceForPNsJob(isCheckout));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        if (deviceManager == null || settings == null) {
            AppInjector.inject(this, getApplicationContext());
        }
        String userId = settings.getUserId();
        if (StringUtils2.isEmpty(userId)) {
            return;
        }
        deviceManager.getOrCreateDevice(getApplicationContext(), userId, session.getProjectId(), isCheckout);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}

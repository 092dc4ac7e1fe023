package de.lorletec.core.jobs.device;

import app.net.tasks.FlaggedTask;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.settings.AuthDataStore;

/**
 * Logs this device (the account-less session) out at the server. The result is posted sticky as a
 * FlaggedTask whose active flag is the one given here.
 */
public class DeviceLogoutJob extends BaseJob<Void> {

    DeviceApi api;
    AuthDataStore authDataStore;

    private final boolean active;

    public DeviceLogoutJob(boolean active, String eventId) {
        super(eventId);
        this.active = active;
    }

    @Override
    protected Void runOperation() throws Throwable {
        String deviceId = authDataStore.getDeviceId();
        if (deviceId != null) {
            api.deviceLogout(deviceId);
        }
        return null;
    }

    @Override
    protected app.request.BaseRequest<Void> createCallback() {
        FlaggedTask task = new FlaggedTask(eventId);
        task.active = active;
        return task;
    }

    @Override
    protected void postEvent(Object event) {
        bus.postSticky(event);
    }
}

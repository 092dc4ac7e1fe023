package remoteconfig;

import java.util.Collections;
import java.util.List;

/**
 * The app settings that changed when the remote application settings were loaded again (the
 * changed field names, see ApplicationSettings.changedKeys).
 */
public class AppSettingsData {
    private final List<String> changedKeys;

    public AppSettingsData(List<String> changedKeys) {
        this.changedKeys = changedKeys == null ? Collections.emptyList() : changedKeys;
    }

    public boolean hasChanged(String key) {
        return changedKeys.contains(key);
    }
}

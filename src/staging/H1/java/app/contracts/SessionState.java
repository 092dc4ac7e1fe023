package app.contracts;

import java.util.List;
import java.util.Map;

import app.model.Requester;
import app.model.ResourceType;
import app.model.Rule;
import app.model.Settings;

/**
 * Extends StateSource. enableStripe, enableWod, enableLockers and enableBodycheck share their
 * names and boolean return types with FeatureFlags methods, and isPremium with UserProfile2 and
 * isLocked with UserSettings2, but none of these methods delegate, so each implementation sets its
 * own result.
 */
public interface SessionState extends StateSource {

    void start();

    boolean isFirstRun();

    boolean isReady();

    boolean isGuest();

    boolean isLoggedIn();

    boolean isExpired();

    boolean isOnline();

    boolean isSynced();

    boolean isConnected();

    boolean isOffline();

    boolean isRunning();

    boolean isValid();

    boolean isPaused();

    boolean isDirty();

    boolean isActive();

    boolean isUpdating();

    void refresh();

    void finish();

    void pause();

    void stop();

    void reset();

    /**
     * The ResourceType comes first, followed by the async and timeout flags.
     */
    void update(ResourceType source, boolean async, boolean timeout);

    void clearCache();

    void bind(Requester requester, ResourceType resType);

    /**
     * The first parameter is named requester but is typed Settings.
     */
    void process(Settings requester, Object data);

    ResourceType find(String id, String type);

    int getLevel();

    /**
     * Redeclared from StateSource with the same UserProfile2 return type.
     */
    @Override
    UserProfile2 getProfile();

    String getToken();

    String getLabel();

    String getId();

    int getCount();

    String getName();

    int getPosition();

    void setTags(List<String> tags);

    List<String> getTags();

    List<String> getIds();

    boolean hasTag(String s);

    ThemeColors getThemeColors();

    boolean isOpen();

    void setData(Object data);

    Object getData();

    boolean isAvailable(ResourceType resType);

    boolean accepts(ResourceType resType);

    boolean isPremium();

    boolean hasChanges();

    boolean isLoading();

    FeatureFlags getFeatureFlags();

    boolean isEnabled();

    boolean enableStripe();

    boolean enableWod();

    boolean enableLockers();

    boolean isChecked();

    boolean isSelected();

    boolean isBusy();

    boolean isDeleted();

    boolean isPending();

    boolean isRestricted();

    boolean isWaiting();

    boolean isVisible();

    boolean isAllowed();

    boolean isHidden();

    boolean check(Rule rule, Object arg, Object usage);

    Map<String, String> getExtras();

    boolean enableBodycheck();

    boolean hasAccess();

    void setItems(List<?> items);

    void setRule(Rule rule);

    boolean isLocked();
}

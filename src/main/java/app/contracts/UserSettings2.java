package app.contracts;

/**
 * Settings are mostly primitive booleans. Only getNotifications is boxed.
 */
public interface UserSettings2 {

    boolean isDebugOn();

    boolean isReadOnly();

    boolean isEditable();

    boolean isHidden();

    boolean isPinned();

    boolean isLocked();

    boolean isDefault();

    boolean isFirstUse();

    boolean isPrivate();

    String getTheme();

    boolean isDarkMode();

    boolean isCompact();

    String getLanguage();

    boolean isLargeText();

    boolean isMetric();

    boolean isWeekStartMonday();

    String getCurrency();

    void setLanguage(String language);

    String getTimeZone();

    String getLocale();

    boolean isAutoLogin();

    void setAutoLogin(boolean autoLogin);

    boolean isEmailOn();

    boolean isPushOn();

    boolean isSmsOn();

    boolean isAutoRenew();

    boolean isOptedIn();

    boolean isSyncOn();

    boolean isReminderOn();

    boolean isShowHints();

    boolean isSoundOn();

    boolean isHapticOn();

    boolean isVibrationOn();

    boolean isCalendarSynced();

    boolean isTutorialDone();

    /**
     * Boxed Boolean, so null is possible here, unlike the other switches. setNotifications also
     * takes a Boolean.
     */
    Boolean getNotifications();

    void setNotifications(Boolean value);

    boolean isHeartRateOn();

    boolean isLocationOn();

    boolean isAnalyticsOn();

    boolean isTrackingOn();

    boolean isConsentGiven();

    boolean isAdsOn();

    boolean isBetaEnabled();

}

/*
 * Holds this app variant's fixed settings as constants and as static methods that return fixed
 * answers, plus one mutable loaded flag. Three constants mirror BooleanFlags, isDebugBuild and
 * isDebugMode follow BuildConfig.DEBUG, and every other value is a literal. The only shared state
 * is isLoaded, which load sets and prepare checks before calling load. load does nothing besides
 * setting the flag, so calling it more than once gives the same state.
 */
package de.lorletec;

import app.eventbus.BooleanFlags;

/**
 * Settings of this app variant. The plain app: no brand, no custom theme, not the soulmate, AI or
 * fitness-nation flavour.
 */
public final class AppFlags {

    /**
     * These three mirror the BooleanFlags values of the same names, so code in this package can
     * read them here.
     */
    public static final boolean CUSTOM_APP = BooleanFlags.CUSTOM_APP;
    public static final boolean AI_LOOK_APP = BooleanFlags.AI_LOOK_APP;
    public static final boolean PERSONAL_COACH_AILEAN_READY = BooleanFlags.PERSONAL_COACH_AILEAN_READY;

    public static final boolean brandedApp = false;
    public static final boolean customTheme = false;
    public static final boolean hideLegalLinks = false;
    public static final boolean fitnessNationEnabled = false;
    public static final boolean gymChatEnabled = true;
    public static final boolean profileCheckEnabled = false;
    /**
     * Follows BuildConfig.DEBUG, which is false in this release build; isDebugMode returns the
     * same value.
     */
    public static final boolean isDebugBuild = BuildConfig.DEBUG;
    public static final boolean isSlimApp = false;

    /** Set once the flags have been loaded. */
    public static boolean isLoaded;

    /**
     * No instances: every member is static.
     */
    private AppFlags() {
    }

    /**
     * Synchronized on the class, but it only sets the flag, so a second call changes nothing.
     */
    public static synchronized void load() {
        isLoaded = true;
    }

    /** Loads the flags if that has not happened yet. */
    public static void prepare() {
        // The check is made without the lock, so two threads can both see false and both call
        // load; the outcome is the same, isLoaded true.
        if (!isLoaded) {
            load();
        }
    }

    public static boolean isDebugMode() { return BuildConfig.DEBUG; }
    /**
     * The methods from here on take no input and return a literal, so changing one changes that
     * answer everywhere in this build.
     */
    public static boolean isStaging() { return false; }
    public static boolean cookiesAccepted() { return false; }
    public static boolean introEnabled() { return false; }
    public static boolean hasRegisterForm() { return false; }
    public static boolean isLegacyApp() { return false; }
    public static boolean isSoulmate() { return false; }
    public static boolean isFnApp() { return false; }
    public static boolean isAiFlavor() { return false; }
    /**
     * isPrimaryFlavor is the only flavor check here that returns true.
     */
    public static boolean isPrimaryFlavor() { return true; }
    public static boolean isSecondaryFlavor() { return false; }
    public static boolean isGymApp() { return false; }
    public static boolean isPremiumApp() { return false; }
    public static boolean isStandaloneApp() { return false; }
    public static boolean isSingleProjectApp() { return false; }
    public static boolean isGlobal() { return true; }
    public static boolean isEnabled() { return true; }
    public static boolean isStudioHintEnabled() { return true; }
    public static boolean isFavoritesEnabled() { return true; }
    public static boolean isFavoritesMode() { return false; }
    public static boolean useServerFavorites() { return true; }
    public static boolean usesFixedProject() { return false; }
    public static boolean skipsPoiLoading() { return false; }
    public static boolean includeDefaultProject() { return true; }
    public static boolean isLanguageNeutral() { return false; }
    public static boolean isShopPerStudio() { return false; }
    public static boolean hasOwnNutritionPoi() { return false; }
    public static boolean isPoiSelectionDisabled() { return false; }
    public static boolean isNewsGlobal() { return false; }
    public static boolean isPoiOwnApp() { return false; }
    public static boolean searchAllProjects() { return false; }
    public static boolean showConversationsWithoutMembers() { return false; }
    public static boolean hasApplicationSettings() { return false; }
    public static boolean hasCustomizedProjects() { return false; }
    public static boolean hasNewsConfiguration() { return false; }
    public static boolean usesBrandBodycheck() { return false; }
    public static boolean appFeedFirst() { return false; }
    public static boolean ownFeedFirst() { return false; }
    public static boolean showWorkouts() { return true; }
    public static boolean hasClubs() { return false; }
    public static boolean isAuthEmailEnabled() { return true; }
    public static boolean useAccountEmail() { return true; }
    public static boolean allowMemberIdEdit() { return false; }
    public static boolean useScaledThumbnails() { return true; }
    public static boolean useStandaloneMarkers() { return false; }
}

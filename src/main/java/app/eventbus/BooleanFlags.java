/*
 * Fixed on/off switches held as Boolean constants. They form a numbered chain in which each flag
 * after flag03 copies an earlier one, plus named aliases that read those numbers. Followed back,
 * every numbered flag resolves to one of two roots, flag01 (true) or flag03 (false), so changing a
 * root flips every flag that descends from it. Static fields initialize in textual order and each
 * refers only to an earlier one, so none is read before it is set.
 */
package app.eventbus;

public final class BooleanFlags {
    /**
     * Autoboxing stores Boolean.TRUE here and Boolean.FALSE in flag03. Every flag therefore holds
     * one of those two objects, none is null, and unboxing in a condition cannot throw.
     */
    public static final Boolean flag01 = true;
    public static final Boolean flag02 = flag01;
    /**
     * The false root: flag06, flag08 to flag14, flag19, flag21 to flag23, flag25, flag29, flag31
     * to flag33, flag37 to flag39, flag41 to flag43 and flag46 to flag49 all trace back here.
     */
    public static final Boolean flag03 = false;
    public static final Boolean flag04 = flag02;
    public static final Boolean flag05 = flag04;
    public static final Boolean flag06 = flag03;
    public static final Boolean flag07 = flag05;
    public static final Boolean flag08 = flag06;
    public static final Boolean flag09 = flag08;
    public static final Boolean flag10 = flag09;
    public static final Boolean flag11 = flag10;
    public static final Boolean flag12 = flag11;
    public static final Boolean flag13 = flag12;
    public static final Boolean flag14 = flag13;
    /**
     * The chain jumps back here: flag15 copies flag07 rather than flag14, so it is true while
     * flag14 is false. flag19 later jumps back to flag14 the same way.
     */
    public static final Boolean flag15 = flag07;
    public static final Boolean flag16 = flag15;
    public static final Boolean flag17 = flag16;
    public static final Boolean flag18 = flag17;
    public static final Boolean flag19 = flag14;
    public static final Boolean flag20 = flag18;
    public static final Boolean flag21 = flag19;
    public static final Boolean flag22 = flag21;
    public static final Boolean flag23 = flag22;
    public static final Boolean flag24 = flag20;
    public static final Boolean flag25 = flag23;
    public static final Boolean flag26 = flag24;
    public static final Boolean flag27 = flag26;
    public static final Boolean flag28 = flag27;
    public static final Boolean flag29 = flag25;
    public static final Boolean flag30 = flag28;
    public static final Boolean flag31 = flag29;
    public static final Boolean flag32 = flag31;
    public static final Boolean flag33 = flag32;
    public static final Boolean flag34 = flag30;
    public static final Boolean flag35 = flag34;
    public static final Boolean flag36 = flag35;
    public static final Boolean flag37 = flag33;
    public static final Boolean flag38 = flag37;
    public static final Boolean flag39 = flag38;
    public static final Boolean flag40 = flag36;
    public static final Boolean flag41 = flag39;
    public static final Boolean flag42 = flag41;
    public static final Boolean flag43 = flag42;
    public static final Boolean flag44 = flag40;
    public static final Boolean flag45 = flag44;
    public static final Boolean flag46 = flag43;
    public static final Boolean flag47 = flag46;
    public static final Boolean flag48 = flag47;
    public static final Boolean flag49 = flag48;
    public static final Boolean flag50 = flag45;

    // Named flags used by the app; each is an alias of a numbered flag above.
    public static final Boolean CUSTOM_APP = flag03;
    /**
     * Example trace: MULTI_PROJECT reads flag06, which copies flag03, so it is false.
     * DEFAULT_REGISTER_LABEL reads flag02, which copies flag01, so it is true.
     */
    public static final Boolean MULTI_PROJECT = flag06;
    public static final Boolean DEFAULT_REGISTER_LABEL = flag02;
    public static final Boolean ENABLE_ANONIMOUS_LOGIN = flag08;
    public static final Boolean ENABLE_LUCY = flag04;
    public static final Boolean ENABLE_LUCY_BASE = flag05;
    public static final Boolean ENABLE_REGISTRATION = flag07;
    public static final Boolean SKIP_INTRO_SCREEN = flag09;
    public static final Boolean accountSwitching = flag10;
    public static final Boolean allowGuests = flag11;
    public static final Boolean compactLayout = flag12;
    public static final Boolean countryProjects = flag13;
    public static final Boolean customAppSharing = flag14;
    public static final Boolean fitnessFlavor = flag19;
    public static final Boolean fitpointSupported = flag15;
    public static final Boolean imeHandlingEnabled = flag16;
    public static final Boolean ralvanexChecks = flag17;
    public static final Boolean sportrickSupported = flag18;
    public static final Boolean stripePayments = flag20;
    public static final Boolean useBrandSettings = flag21;
    public static final Boolean useFixedProject = flag22;
    public static final Boolean ENABLE_EAN_CODE = flag24;
    public static final Boolean PERSONAL_COACH_AILEAN_READY = flag26;
    public static final Boolean SHOW_CHECKINS = flag27;
    public static final Boolean SPORTRICK_INTEGRATION = flag28;
    public static final Boolean TRAINING_NUTRITION_TITLES_FROM_CMS = flag30;
    public static final Boolean USE_ADVAGYM_SENSORS = flag34;
    public static final Boolean aiBlockEnabled = flag35;
    public static final Boolean newsBlockVisible = flag36;
    public static final Boolean poiSearchEnabled = flag40;
    /**
     * AI_LOOK_APP reads flag09 just as SKIP_INTRO_SCREEN does, so the two always agree.
     * useStyleConfig and usesProfileQuery below likewise repeat the flags of CUSTOM_APP and
     * MULTI_PROJECT.
     */
    public static final Boolean AI_LOOK_APP = flag09;
    public static final Boolean ENTERPRISE = flag23;
    public static final Boolean ageCheckEnabled = flag25;
    public static final Boolean hideIntroHint = flag29;
    public static final Boolean isCustom = flag31;
    public static final Boolean ownFeedLast = flag32;
    public static final Boolean perPoiMarkers = flag33;
    public static final Boolean projectFlag = flag37;
    public static final Boolean referrerMode = flag38;
    public static final Boolean teamProjectFilter = flag41;
    /**
     * useAppProject reads flag42, which resolves through flag41, flag39 and flag33 down to flag03,
     * so it is false.
     */
    public static final Boolean useAppProject = flag42;
    public static final Boolean useCouponsTitle = flag43;
    public static final Boolean useDefaultTitle = flag46;
    public static final Boolean useFallbackTitle = flag47;
    public static final Boolean useProjectId = flag48;
    public static final Boolean useStyleConfig = flag03;
    public static final Boolean usesProfileQuery = flag06;

    /** The app's own project, used where useAppProject is set. */
    public static String getProjectId() {
        // Returns the same fixed identifier string on every call, without reading useAppProject or
        // any other flag.
        return "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
    }
}

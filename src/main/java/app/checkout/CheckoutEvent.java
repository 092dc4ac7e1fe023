/*
 * Message passed through CheckoutViewModel.events between the step fragments, the navigator and
 * the host: an int code naming what happened plus an optional payload. Codes only need to be
 * distinct from each other. describe and stepName turn codes and step indices into readable names.
 */
package app.checkout;

/**
 * Event used to notify the checkout UI.
 */
public class CheckoutEvent {
    public final static int SHOW_PROGRESS = 6;
    public final static int HIDE_PROGRESS = 7;

    // Select avatar
    public final static int SELECT_AVATAR_START = 4;
    public final static int SELECT_AVATAR_END = 5;
    public final static int CREDIT_CARD_CONTINUE = 15;

    public final static int SELECT_STUDIO_START = 2;
    public final static int SELECT_STUDIO_END = 3;

    public final static int SELECT_COUNTRY = 12;
    public final static int SELECT_COUNTRY_END = 9;

    public final static int OPEN_ADD_CREDIT_CARD = 10;
    public final static int OPEN_CREDIT_CARD_ADDED = 16;
    public final static int UPDATE_UI_ON_STEP = 1;
    public final static int SAVE_CUSTOMER = 14;

    public int code;
    /**
     * The payload is untyped and its meaning depends on the code. For example, UPDATE_UI_ON_STEP
     * carries the step index and SELECT_COUNTRY carries the country view, so receivers cast it by
     * code.
     */
    public Object payload;

    public CheckoutEvent(int code) {
        this.code = code;
    }

    public CheckoutEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    /**
     * Indices match StepNavigator.showStep: 1 is the avatar step, 2 customer data, 3 payment. Any
     * other index gives "UNKNOWN".
     */
    public static String stepName(int index) {
        switch (index) {
            case 1:
                return "STEP_SELECT_AVATAR";

            case 3:
                return "STEP_ADD_CREDIT_CARD";

            case 2:
                return "STEP_MAIN";
        }

        return "UNKNOWN";
    }

    public static String describe(CheckoutEvent e) {
        switch (e.code) {
            case SHOW_PROGRESS: return "SHOW_PROGRESS";
            case HIDE_PROGRESS: return "HIDE_PROGRESS";
            case SELECT_AVATAR_START: return "SELECT_AVATAR_START";
            case SELECT_AVATAR_END: return "SELECT_AVATAR_END";
            case CREDIT_CARD_CONTINUE: return "CREDIT_CARD_CONTINUE";
            case SELECT_STUDIO_START: return "SELECT_STUDIO_START";
            case SELECT_STUDIO_END: return "SELECT_STUDIO_END";
            case SELECT_COUNTRY: return "SELECT_COUNTRY";
            case SELECT_COUNTRY_END: return "SELECT_COUNTRY_END";
            case OPEN_ADD_CREDIT_CARD: return "OPEN_ADD_CREDIT_CARD";
            case OPEN_CREDIT_CARD_ADDED: return "OPEN_CREDIT_CARD_ADDED";
            case UPDATE_UI_ON_STEP: return "UPDATE_UI_ON_STEP";
            case SAVE_CUSTOMER: return "SAVE_CUSTOMER";
        }

        // Unlisted codes keep their number in the name; for example, code 8 gives "UNKNOWN 8".
        return "UNKNOWN " + e.code;
    }
}

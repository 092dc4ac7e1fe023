/*
 * Supplies a profile, a title, a subtitle, plan settings and an item style together.
 */
package app.contracts;

public interface StateSource {

    UserProfile2 getProfile();

    String getTitle();

    String getSubtitle();

    PlanSettings getPlan();

    ItemStyle getStyle();

}

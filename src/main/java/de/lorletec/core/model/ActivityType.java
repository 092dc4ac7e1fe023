/*
 * Lists the kinds of user activity, each tied to the lowercase string the api uses. Gson reads and
 * writes the constants by their @SerializedName value, and getName returns the same string for
 * code that builds requests or compares by hand.
 */
package de.lorletec.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Type of a user activity as the api names it.
 */
public enum ActivityType {
    @SerializedName("status") STATUS("status"),
    @SerializedName("global_status") GLOBAL_STATUS("global_status"),
    @SerializedName("meal") MEAL("meal"),
    @SerializedName("workout") WORKOUT("workout"),
    @SerializedName("message") MESSAGE("message"),
    @SerializedName("photomission") PHOTOMISSION("photomission"),
    @SerializedName("share") SHARE("share"),
    @SerializedName("advertisement") ADVERTISEMENT("advertisement"),
    @SerializedName("invite") INVITE("invite"),
    @SerializedName("rsvp") RSVP("rsvp"),
    @SerializedName("comment") COMMENT("comment"),
    @SerializedName("routine") ROUTINE("routine"),
    @SerializedName("routine_reminder") ROUTINE_REMINDER("routine_reminder");

    private final String name;

    ActivityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

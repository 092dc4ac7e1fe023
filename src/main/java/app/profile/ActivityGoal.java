/*
 * Lists profile activity goals, each serialized by Gson under its lowercase name and tied to a
 * string resource id.
 */
package app.profile;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.lorletec.api.model.TitleValue;

public enum ActivityGoal implements TitleValue {
    @SerializedName("party")
    party(2131952834),
    @SerializedName("dancing")
    dancing(2131952831),
    @SerializedName("adventure")
    adventure(2131952830),
    @SerializedName("fun")
    fun(2131952833),
    @SerializedName("flirt")
    flirt(2131952832),
    @SerializedName("relationship")
    relationship(2131952835);

    public int description;

    ActivityGoal(int description) {
        this.description = description;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(description);
    }

    /**
     * The value is the same resource id used for the title, not an ordinal.
     */
    @Override
    public int getValue() {
        return description;
    }
}

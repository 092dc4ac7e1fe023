package app.profile;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

public enum ActivityGoal implements TitleValue {
    @f6.c_2("party")
    party(2131952834),
    @f6.c_2("dancing")
    dancing(2131952831),
    @f6.c_2("adventure")
    adventure(2131952830),
    @f6.c_2("fun")
    fun(2131952833),
    @f6.c_2("flirt")
    flirt(2131952832),
    @f6.c_2("relationship")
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
     * The value is the same int the title is read from, so the value and the title key never
     * diverge.
     */
    @Override
    public int getValue() {
        return description;
    }
}

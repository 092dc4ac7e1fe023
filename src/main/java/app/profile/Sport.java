/*
 * Lists sports, each tied to a title resource and the professions it belongs to. Sports are
 * exchanged by constant name: fromName and joinTitles match names exactly, getValue yields that
 * name, and sportsForProfession builds the pick list for one profession.
 */
package app.profile;

import android.content.Context;

import de.lorletec.R;
import de.lorletec.api.model.TitleValueStr;

import java.util.ArrayList;
import java.util.Collection;

import app.util2.StringUtils2;

/**
 * Sports
 */
public enum Sport implements TitleValueStr {
    ninja_warrior(R.string.ninja_warrior, ProfessionType.creator),
    action(R.string.action, ProfessionType.creator),
    crossfit(R.string.crossfit, ProfessionType.creator),
    powerlifting(R.string.powerlifting, ProfessionType.creator),
    bodybuilding(R.string.bodybuilding, ProfessionType.creator, ProfessionType.athlete),
    dance(R.string.dance, ProfessionType.creator),
    poledance(R.string.poledance, ProfessionType.creator),
    cathlethics(R.string.cathlethics, ProfessionType.creator),
    hyrox(R.string.hyrox, ProfessionType.creator),
    lifestyle(R.string.lifestyle, ProfessionType.creator),
    fit_sexy(R.string.fit_sexy, ProfessionType.creator),
    nutrition(R.string.nutrition, ProfessionType.creator),
    fitness(R.string.fitness, ProfessionType.creator),
    chearleading(R.string.chearleading, ProfessionType.creator),
    badminton(R.string.badminton, ProfessionType.athlete),
    basketball(R.string.basketball, ProfessionType.athlete),
    ice_hockey(R.string.ice_hockey, ProfessionType.athlete),
    ice_skating(R.string.ice_skating, ProfessionType.athlete),
    soccer(R.string.soccer, ProfessionType.athlete),
    lifting_weights(R.string.lifting_weights, ProfessionType.athlete),
    golf(R.string.golf, ProfessionType.athlete),
    handball(R.string.handball, ProfessionType.athlete),
    martial_arts(R.string.martial_arts, ProfessionType.athlete),
    athletics(R.string.athletics, ProfessionType.athlete),
    cycling(R.string.cycling, ProfessionType.athlete),
    horse_riding(R.string.horse_riding, ProfessionType.athlete),
    wrestling(R.string.wrestling, ProfessionType.athlete),
    sport_shooting(R.string.sport_shooting, ProfessionType.athlete),
    swimming(R.string.swimming, ProfessionType.athlete),
    skisport(R.string.skisport, ProfessionType.athlete),
    snowboard(R.string.snowboard, ProfessionType.athlete),
    tennis(R.string.tennis, ProfessionType.athlete),
    table_tennis(R.string.table_tennis, ProfessionType.athlete),
    gymnastics(R.string.gymnastics, ProfessionType.athlete),
    volleyball(R.string.volleyball, ProfessionType.athlete),
    water_polo(R.string.water_polo, ProfessionType.athlete);

    public int description;
    /**
     * Professions from the constructor's varargs; bodybuilding is the only sport with two.
     */
    private ProfessionType[] profession;

    Sport(int description, ProfessionType... profession) {
        this.description = description;
        this.profession = profession;
    }

    /**
     * Joins the titles of the named sports with a comma and space, in enum order rather than input
     * order; unknown or repeated names add nothing extra, and an empty collection or null context
     * gives an empty string. For example, ["tennis", "crossfit"] yields the crossfit title, then
     * the tennis title.
     */
    public static String joinTitles(Collection<String> values, Context ctx) {
        if (StringUtils2.isEmpty(values) || ctx == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (Sport item : values()) {
            for (String value : values) {
                if (item.name().equals(value)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(item.getTitle(ctx));
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Case-sensitive name lookup; null for null, empty or unknown input.
     */
    public static Sport fromName(String value) {
        if (StringUtils2.isNullOrEmpty(value)) {
            return null;
        }
        for (Sport s : values()) {
            if (s.name().equals(value)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Returns null for a null type and otherwise a list in enum order, possibly empty:
     * virtual_coach gets none, while athlete gets bodybuilding followed by the athlete-only
     * sports.
     */
    public static ArrayList<TitleValueStr> sportsForProfession(ProfessionType type) {
        if (type == null) {
            return null;
        }

        ArrayList<TitleValueStr> l = new ArrayList<>();
        for (Sport sport : values()) {
            if (sport.hasProfession(type)) {
                l.add(sport);
            }
        }
        return l;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(description);
    }

    /**
     * toString is not overridden, so this is the constant name that fromName and joinTitles
     * compare against.
     */
    @Override
    public String getValue() {
        return toString();
    }

    /**
     * True when type is among this sport's professions; a null type never matches, because
     * equals(null) is false.
     */
    public boolean hasProfession(ProfessionType type) {
        for (ProfessionType t : profession) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }
}

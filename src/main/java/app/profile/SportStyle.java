/*
 * Lists sport styles, each with a title resource and the Sport it belongs to; every current style
 * belongs to Sport.bodybuilding.
 */
package app.profile;

import android.content.Context;

import de.lorletec.R;
import de.lorletec.api.model.TitleValueStr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import app.util2.StringUtils2;

/**
 * Sport styles
 */
public enum SportStyle implements TitleValueStr {
    womens_bikini_fitness(R.string.womens_bikini_fitness, Sport.bodybuilding),
    womens_wellness_fitness(R.string.womens_wellness_fitness, Sport.bodybuilding),
    womens_bodyfitness(R.string.womens_bodyfitness, Sport.bodybuilding),
    womens_physique(R.string.womens_physique, Sport.bodybuilding),
    mens_physique(R.string.mens_physique, Sport.bodybuilding),
    mens_muscular_physique(R.string.mens_muscular_physique, Sport.bodybuilding),
    classic_physique(R.string.classic_physique, Sport.bodybuilding),
    bodybuilding(R.string.bodybuilding, Sport.bodybuilding);

    public int description;
    public Sport profession;

    SportStyle(int description, Sport profession) {
        this.description = description;
        this.profession = profession;
    }

    /**
     * Same joining as Sport.joinTitles, over style names: enum order, comma separated, and an
     * empty string for empty input or a null context.
     */
    public static String joinTitles(Collection<String> values, Context ctx) {
        if (StringUtils2.isEmpty(values) || ctx == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (SportStyle item : values()) {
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
     * Returns the styles whose Sport name is in the set, or null for an empty set; the set holds
     * sport names, so {"bodybuilding"} yields all eight styles and {"tennis"} an empty list.
     * Results follow set iteration order, then enum order.
     */
    public static ArrayList<TitleValueStr> filterByProfession(Set values) {
        if (StringUtils2.isEmpty(values)) {
            return null;
        }

        ArrayList<TitleValueStr> l = new ArrayList<>();
        for (Object value : values) {
            for (SportStyle style : SportStyle.values()) {
                if (style.profession.getValue().equals(value)) {
                    l.add(style);
                }
            }
        }
        return l;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(description);
    }

    @Override
    public String getValue() {
        return toString();
    }
}

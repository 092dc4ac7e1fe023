/*
 * Lists fitness professions with a title resource id and a flag for whether users may select them.
 */
package app.profile;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import java.util.ArrayList;

/**
 * Fitness professions
 */
public enum ProfessionType implements TitleValue {
    fitness_model(2131952412, false),
    creator(2131952128, true),
    virtual_coach(2131954011, true),
    personal_trainer(2131953281, true),
    artist(2131951782, false),
    athlete(2131951788, true),
    model(2131952973, true),
    fitness(2131952410, true);

    public int description;
    // is profession allowed to be selected
    public boolean available;

    ProfessionType(int description, boolean available) {
        this.description = description;
        this.available = available;
    }

    /**
     * Maps a resource id back to its constant by linear search and returns null when none matches.
     */
    public static ProfessionType findByDescription(int description){
        for (ProfessionType type : values()){
            if(type.description == description){
                return type;
            }
        }
        return null;
    }

    /**
     * Keeps declaration order, so with the current flags it returns creator, virtual_coach,
     * personal_trainer, athlete, model and fitness.
     */
    public static ArrayList<ProfessionType> availableValues() {
        ArrayList<ProfessionType> l = new ArrayList<ProfessionType>();
        for (ProfessionType type : values()) {
            if (type.available) {
                l.add(type);
            }
        }
        return l;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(description);
    }

    @Override
    public int getValue() {
        return description;
    }

}

/*
 * Gson-mapped pairing of a character name with its appearance map; hasAppearance is true only when
 * the map is non-empty and the name is set.
 */
package app.model;

import java.util.Map;

public class CharacterAppearance {

    @com.google.gson.annotations.SerializedName("character")
    public String character;

    @com.google.gson.annotations.SerializedName("appearance")
    public Map<String, String> appearance;

    public boolean hasAppearance() {
        return appearance != null && !appearance.isEmpty() && character != null;
    }
}

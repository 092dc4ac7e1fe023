package app.model;

import java.util.Map;

public class CharacterAppearance {

    @f6.c_2("character")
    public String character;

    @f6.c_2("appearance")
    public Map<String, String> appearance;

    public boolean hasAppearance() {
        // True only when the map is non-null and non-empty and character is non-null.
        return appearance != null && !appearance.isEmpty() && character != null;
    }
}

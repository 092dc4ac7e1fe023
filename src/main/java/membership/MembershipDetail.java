package membership;

import java.util.List;

/**
 * Details of a membership (add-on settings).
 */
public class MembershipDetail {
    public String _id;
    public List<Object> addon_settings;

    /**
     * The add-ons of the membership for display: the validity dates in the user's date format and
     * (in the Swedish variant) the title as the name.
     */
    public List<MembershipAddon> buildAddons(android.content.res.Resources res, boolean swedish, java.text.DateFormat dateFormat) {
        List<MembershipAddon> list = new java.util.ArrayList<>();
        if (addon_settings == null) {
            return list;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (Object setting : addon_settings) {
            com.google.gson.JsonObject json = gson.toJsonTree(setting).getAsJsonObject();
            MembershipAddon addon = new MembershipAddon();
            addon._id = text(json, "_id");
            addon.title = text(json, "title");
            addon.name = swedish && addon.title != null ? addon.title : text(json, "name");
            addon.code = text(json, "code");
            addon.costFrom = date(text(json, "cost_from"), dateFormat);
            addon.costTo = date(text(json, "cost_to"), dateFormat);
            String termType = text(json, "term_type");
            addon.termType = termType == null ? 0 : (int) Double.parseDouble(termType);
            addon.termValue = text(json, "term_value");
            addon.description = text(json, "description");
            addon.details = text(json, "details");
            list.add(addon);
        }
        return list;
    }

    private static String text(com.google.gson.JsonObject json, String key) {
        com.google.gson.JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An ISO date of the api in the given format; other text stays as it is. */
    private static String date(String iso, java.text.DateFormat dateFormat) {
        if (iso == null || dateFormat == null) {
            return iso;
        }
        try {
            java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ROOT);
            in.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return dateFormat.format(in.parse(iso));
        } catch (java.text.ParseException e) {
            return iso;
        }
    }
}

package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Session data kept next to the app preferences: list filters, the studios with utilization, the
 * Milon and Polar connection state, and the professionals the app offers. Login state and profile
 * id are read from the app preferences ("new_prefs").
 */
public class PrefsDatabase {

    private static final String FILTERS = "FILTERS";
    private static final String UTILIZATION_STUDIOS = "UTILIZATION_STUDIOS";
    private static final String SESSION_DATA = "SESSION_DATA";
    private static final String SESSION_KEY = "SESSION_KEY";
    private static final String SESSION_COUNT = "SESSION_COUNT";
    private static final String SESSION_NAME = "SESSION_NAME";
    private static final String MILON_CONNECTED = "MILON_CONNECTED";
    private static final String MILON_TOKENS = "MILON_TOKENS";
    private static final String MILON_SELECTED_TOKEN = "MILON_SELECTED_TOKEN";
    private static final String POLAR_CONNECTED = "POLAR_CONNECTED";
    private static final String PRO_SETTINGS = "PRO_SETTINGS";
    private static final String PROFESSIONALS_PROMO = "PROFESSIONALS_PROMO";
    private static final String AVAILABLE_PROFESSIONALS = "AVAILABLE_PROFESSIONALS";

    private final SharedPreferences prefs;
    private final SharedPreferences appPrefs;
    private final Gson gson = new Gson();

    public PrefsDatabase(Context context) {
        this.prefs = context.getSharedPreferences("prefs_db", Context.MODE_PRIVATE);
        this.appPrefs = context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return appPrefs.contains("LOGGEDIN");
    }

    public String getProfileId() {
        return appPrefs.getString("PROFILE_ID", null);
    }

    /** The signed-in user's name, as the login stored it. */
    public String getUserName() {
        return appPrefs.getString("USER_NAME", "");
    }

    /** Forgets everything of the session. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public List<String> getFilters() {
        return getList(FILTERS);
    }

    public void setFilters(List<String> filters) {
        putList(FILTERS, filters);
    }

    public void setUtilizationStudios(List<?> studios) {
        prefs.edit().putString(UTILIZATION_STUDIOS, studios == null ? null : gson.toJson(studios)).apply();
    }

    public Object getSessionData() {
        return prefs.getString(SESSION_DATA, null);
    }

    public String getSessionKey() {
        return prefs.getString(SESSION_KEY, null);
    }

    public int getSessionCount() {
        return prefs.getInt(SESSION_COUNT, 0);
    }

    public String getSessionName() {
        return prefs.getString(SESSION_NAME, null);
    }

    public void setMilonConnected(boolean connected) {
        prefs.edit().putBoolean(MILON_CONNECTED, connected).apply();
    }

    public boolean isMilonEnabled() {
        return prefs.getBoolean(MILON_CONNECTED, false);
    }

    public void setMilonTokens(List<String> tokens) {
        putList(MILON_TOKENS, tokens);
    }

    public List<String> getMilonTokens() {
        return getList(MILON_TOKENS);
    }

    /** The Milon token in use: the selected one, else the token of the only account (no choice is offered for one). */
    public String getToken() {
        String selected = getSelectedMilonToken();
        List<String> tokens = getMilonTokens();
        return selected == null && tokens.size() == 1 ? tokens.get(0) : selected;
    }

    public List<String> getTokens() {
        return getMilonTokens();
    }

    public boolean hasMilonToken() {
        return !getMilonTokens().isEmpty();
    }

    public String getSelectedMilonToken() {
        return prefs.getString(MILON_SELECTED_TOKEN, null);
    }

    public void setSelectedMilonToken(String token) {
        prefs.edit().putString(MILON_SELECTED_TOKEN, token).apply();
    }

    public void setPolarConnected(boolean connected) {
        prefs.edit().putBoolean(POLAR_CONNECTED, connected).apply();
    }

    public boolean isPolarEnabled() {
        return prefs.getBoolean(POLAR_CONNECTED, false);
    }

    public int getProSettings() {
        return prefs.getInt(PRO_SETTINGS, 0);
    }

    public List<String> getProfessionalsPromo() {
        return getList(PROFESSIONALS_PROMO);
    }

    public List<String> getAvailableProfessionals() {
        return getList(AVAILABLE_PROFESSIONALS);
    }

    private List<String> getList(String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return Collections.emptyList();
        }
        List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? Collections.emptyList() : list;
    }

    private void putList(String key, List<String> list) {
        prefs.edit().putString(key, list == null ? null : gson.toJson(new ArrayList<>(list))).apply();
    }

    private static final String CHATBOT_INFO = "CHATBOT_INFO";
    private static final String PROFESSIONALS = "PROFESSIONALS";

    /** The avatar url stored with the chatbot info of the user, or null. */
    public String storedAvatarUrl(String userId) {
        chatbot.ChatbotInfo info = getChatbotInfo();
        return info != null && userId != null && userId.equals(info.getUserId()) ? info.getAvatarUrl() : null;
    }

    public void saveChatbotInfo(chatbot.ChatbotInfo info) {
        prefs.edit().putString(CHATBOT_INFO, info == null ? null : gson.toJson(info)).apply();
    }

    public chatbot.ChatbotInfo getChatbotInfo() {
        String json = prefs.getString(CHATBOT_INFO, null);
        return json == null ? null : gson.fromJson(json, chatbot.ChatbotInfo.class);
    }

    /** Name and avatar of the stored chatbot (the professional of the pro subscription). */
    public String getProfessionalName() {
        chatbot.ChatbotInfo info = getChatbotInfo();
        return info == null ? null : info.getName();
    }

    public String getProfessionalAvatar() {
        chatbot.ChatbotInfo info = getChatbotInfo();
        return info == null || info.getAvatarUrl() == null ? "" : info.getAvatarUrl();
    }

    /** The professional of the stored chatbot (the one the user talks to), or null. */
    /** The AI coach of the user (its id); null or empty without one. */
    public String getAiToken() {
        return getCurrentProfessionalId();
    }

    public String getCurrentProfessionalId() {
        chatbot.ChatbotInfo info = getChatbotInfo();
        return info == null ? null : info.professional;
    }

    /** The stored professionals that the studio promotes as coming soon (ids in the promo list). */
    public List<app.model.ProfessionalProfile> getComingSoonProfessionals() {
        List<String> promo = getProfessionalsPromo();
        List<app.model.ProfessionalProfile> result = new ArrayList<>();
        for (app.model.ProfessionalProfile p : getProfessionals()) {
            if (promo.contains(p.professional)) {
                result.add(p);
            }
        }
        return result;
    }

    /** The professionals the studio promotes; null clears them. */
    public void saveProfessionals(List<app.model.ProfessionalProfile> list) {
        prefs.edit().putString(PROFESSIONALS, list == null ? null : gson.toJson(new ArrayList<>(list))).apply();
    }

    public List<app.model.ProfessionalProfile> professionals() {
        return getProfessionals();
    }

    public List<app.model.ProfessionalProfile> getProfessionals() {
        String json = prefs.getString(PROFESSIONALS, null);
        if (json == null) {
            return Collections.emptyList();
        }
        List<app.model.ProfessionalProfile> list = gson.fromJson(json, new TypeToken<List<app.model.ProfessionalProfile>>() {
        }.getType());
        return list == null ? Collections.emptyList() : list;
    }

    /** The profile is the signed-in user's. */
    public boolean isOwnProfile(app.items.ProfileItem p) {
        String id = getProfileId();
        return p instanceof de.lorletec.core.model.user.Profile && id != null
                && id.equals(((de.lorletec.core.model.user.Profile) p).getId());
    }
}

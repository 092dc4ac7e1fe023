package de.lorletec.core.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * The Gson setup of the api (ISO dates) and lenient parsing helpers.
 */
public final class DefaultGson {

    private DefaultGson() {
    }

    public static Gson build() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
    }

    /** Parses json; null for a null or broken text. */
    public static <T> T fromJson(Gson gson, String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return (gson != null ? gson : build()).fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        return fromJson(gson, json, (Type) type);
    }
}

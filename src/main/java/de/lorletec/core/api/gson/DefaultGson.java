package de.lorletec.core.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * The Gson setup of the api (ISO dates) and lenient parsing helpers.
 */
public final class DefaultGson {

    private DefaultGson() {
    }

    public static Gson build() {
        // The api's dates are UTC instants (the Z); setDateFormat would read and write them in the device's zone.
        return new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
            @Override
            public void write(JsonWriter out, Date date) throws IOException {
                out.value(DateAdapter.getUTCDateFormatter().format(date));
            }

            @Override
            public Date read(JsonReader in) throws IOException {
                String text = in.nextString();
                try {
                    return ISO8601Utils.parse(text, new ParsePosition(0)); // the api's form and other ISO forms, as Gson's own adapter
                } catch (ParseException e) {
                    throw new JsonSyntaxException(text, e);
                }
            }
        }.nullSafe()).create();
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

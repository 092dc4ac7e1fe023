/*
 * Converts Retrofit bodies with one shared Gson. Requests are serialized against their declared
 * type. Answers not typed as ApiResponse are streamed straight into that type. ApiResponse answers
 * are read whole as a string, parsed once into a JSON tree and unpacked by parse. The response
 * body is closed on every path, even when parsing throws.
 */
package app.converters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import response.ApiResponse;
import response.ApiResponseObject;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the api. Request bodies are sent as JSON. An answer read as ApiResponse is
 * the envelope {"data": ..., "count": ..., "code": ..., "message": ...}; an answer without a "data"
 * member, and every ApiResponseObject, is taken whole as the data.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializing with the declared type keeps generic arguments, such as the element type of
        // a List<Foo>, which value.getClass() would lose.
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = TypeToken.get(type).getRawType();
        if (!ApiResponse.class.isAssignableFrom(raw)) {
            return body -> {
                try {
                    return gson.fromJson(body.charStream(), type);
                } finally {
                    body.close();
                }
            };
        }
        // For ApiResponse<List<Foo>> the data type is List<Foo>. A raw ApiResponse gets Object, so
        // Gson fills data with plain maps and lists.
        Type dataType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        // ApiResponseObject answers skip envelope detection, so a body that itself has a "data"
        // member is still taken whole.
        boolean whole = ApiResponseObject.class.isAssignableFrom(raw);
        return body -> {
            try {
                String text = body.string();
                return parse(text, dataType, whole);
            } finally {
                body.close();
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ApiResponse<?> parse(String text, Type dataType, boolean whole) {
        ApiResponse response = whole ? new ApiResponseObject<>() : new ApiResponse<>();
        // An empty or blank body yields an envelope with default fields instead of a parse error.
        if (text == null || text.trim().isEmpty()) {
            return response;
        }
        JsonElement json = JsonParser.parseString(text);
        // {"data":[...],"count":3} sets data from the array and count to 3. {"id":"x"} has no
        // "data" member, so the whole object becomes the data.
        if (!whole && json.isJsonObject() && json.getAsJsonObject().has("data")) {
            JsonObject o = json.getAsJsonObject();
            // With a Void data type the payload is skipped, but count, code and message are still
            // read.
            if (dataType != Void.class) {
                response.data = gson.fromJson(o.get("data"), dataType);
            }
            // Absent or JSON-null members keep their defaults. A non-numeric count or code makes
            // getAsInt throw.
            if (o.has("count") && !o.get("count").isJsonNull()) {
                response.count = o.get("count").getAsInt();
            }
            if (o.has("code") && !o.get("code").isJsonNull()) {
                response.code = o.get("code").getAsInt();
            }
            if (o.has("message") && !o.get("message").isJsonNull()) {
                response.message = o.get("message").getAsString();
            }
        } else if (dataType != Void.class) {
            response.data = gson.fromJson(json, dataType);
        }
        return response;
    }
}

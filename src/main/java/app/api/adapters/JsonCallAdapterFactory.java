/*
 * Claims only Retrofit methods whose return type is ApiResponse or a subtype of it. The adapter's
 * adapt runs execute at once, so the api method blocks and returns the parsed body itself instead
 * of a Call. execute puts the http status on every ApiResponse it returns or throws. errorOf reads
 * code, message, duplicates and richError from a failed answer's body.
 */
package app.api.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import de.lorletec.api.ApiException;
import okhttp3.ResponseBody;
import response.ApiResponse;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs api methods that return ApiResponse synchronously on the calling thread. A failed answer
 * (http status not 2xx) or a failed connection is thrown as ApiException carrying the api code,
 * the http status and the message.
 */
public class JsonCallAdapterFactory extends CallAdapter.Factory {

    private final Gson gson;

    private JsonCallAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonCallAdapterFactory create(Gson gson) {
        return new JsonCallAdapterFactory(gson);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other factories, so methods declaring Call or a
        // plain model are left to them.
        if (!ApiResponse.class.isAssignableFrom(TypeToken.get(returnType).getRawType())) {
            return null;
        }
        return new CallAdapter<ApiResponse<?>, ApiResponse<?>>() {
            @Override
            public Type responseType() {
                // The full declared type, for example ApiResponse<TranscriptResult>, so the
                // converter parses the body directly into that generic type.
                return returnType;
            }

            @Override
            public ApiResponse<?> adapt(Call<ApiResponse<?>> call) {
                return execute(call);
            }
        };
    }

    private ApiResponse<?> execute(Call<ApiResponse<?>> call) {
        Response<ApiResponse<?>> response;
        try {
            // Blocks the calling thread until the answer arrives. An IOException such as a failed
            // connection or a timeout is wrapped in ApiException, and no response status exists in
            // that case.
            response = call.execute();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        // Any status outside 200 to 299 is thrown as ApiException. For example, a 409 with the
        // body {"code":12,"message":"taken"} throws an error with code 12, message "taken" and
        // httpCode 409.
        if (!response.isSuccessful()) {
            ApiResponse<Void> error = errorOf(response.errorBody());
            error.httpCode = response.code();
            throw new ApiException(error);
        }
        ApiResponse<?> body = response.body();
        // A 2xx answer with no content, such as a 204, has a null body. An empty ApiResponse is
        // returned in its place, so callers always get an object with httpCode set.
        if (body == null) {
            body = new ApiResponse<Void>();
        }
        body.httpCode = response.code();
        return body;
    }

    private ApiResponse<Void> errorOf(ResponseBody body) {
        ApiResponse<Void> error = new ApiResponse<>();
        if (body == null) {
            return error;
        }
        try {
            JsonElement json = JsonParser.parseString(body.string());
            if (json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                // Each key is read only if it has the expected JSON shape. A parse failure stops
                // the reading, and fields read before it keep their values. For example,
                // {"code":"abc","message":"m"} fails on the code, so the message is never read.
                if (o.has("code") && o.get("code").isJsonPrimitive()) {
                    error.code = o.get("code").getAsInt();
                }
                if (o.has("message") && o.get("message").isJsonPrimitive()) {
                    error.message = o.get("message").getAsString();
                }
                if (o.has("duplicates") && o.get("duplicates").isJsonObject()) {
                    error.duplicates = new Gson().fromJson(o.get("duplicates"), ApiResponse.Duplicates.class);
                }
                if (o.has("richError") && o.get("richError").isJsonObject()) {
                    error.richError = new Gson().fromJson(o.get("richError"), ApiResponse.RichError.class);
                }
            }
        } catch (IOException | RuntimeException e) {
            // a body that is no JSON leaves code and message unset
        } finally {
            // Closes the error body on every path, even when reading or parsing throws.
            body.close();
        }
        return error;
    }
}

/*
 * Covers Retrofit methods that return a plain model. It declines Call return types, which go to
 * Retrofit's built-in adapter, and ApiResponse return types, which go to JsonCallAdapterFactory.
 * For any other type, the call runs synchronously and the converted body is returned as it is.
 */
package app.api.adapters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import de.lorletec.api.ApiException;
import response.ApiResponse;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs api methods that return a plain model synchronously; a failure is thrown as ApiException.
 */
public class JsonResultAdapterFactory extends CallAdapter.Factory {

    private final Gson gson;

    private JsonResultAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonResultAdapterFactory create(Gson gson) {
        return new JsonResultAdapterFactory(gson);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = TypeToken.get(returnType).getRawType();
        if (raw == Call.class || ApiResponse.class.isAssignableFrom(raw)) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return returnType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                try {
                    // A blocking call. An IOException from it is rethrown below as ApiException.
                    Response<Object> response = call.execute();
                    if (!response.isSuccessful()) {
                        // The error body is not read: the exception carries code 0, the http
                        // reason phrase such as "Not Found", and the status code.
                        ApiResponse<Void> error = new ApiResponse<>(0, response.message());
                        error.httpCode = response.code();
                        throw new ApiException(error);
                    }
                    // A 2xx answer with no content, such as a 204, returns null to the caller.
                    return response.body();
                } catch (IOException e) {
                    throw new ApiException(e);
                }
            }
        };
    }
}

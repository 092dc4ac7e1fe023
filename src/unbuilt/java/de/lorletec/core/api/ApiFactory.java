/*
 * Implements ServiceFactory by wrapping one ApiClient built from the context, base URL, HTTP
 * client, Gson and interceptor. create hands each service interface to that client, and
 * getRestAdapter exposes its Retrofit instance.
 */
package de.lorletec.core.api;

import android.content.Context;

import app.network.ApiClient;
import app.api.ApiRequestInterceptor;

import com.google.gson.Gson;

import services.ServiceFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiFactory implements ServiceFactory {
    private final ApiClient api;

    public ApiFactory(Context context, String baseUrl, OkHttpClient client, ApiRequestInterceptor interceptor, Gson gson) {
        api = new ApiClient(context, baseUrl, client, gson, interceptor);
    }

    @Override
    public <T> T create(Class<T> service) {
        return api.createService(service);
    }

    public Retrofit getRestAdapter() {
        return api.getRetrofit();
    }


}

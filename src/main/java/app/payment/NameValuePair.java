package app.payment;

import com.google.gson.Gson;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One operation of a JSON patch: op, path and value. Paths are given without the leading slash
 * ("settings/studio") and sent as "/settings/studio".
 */
public class NameValuePair {

    public final String op;
    public final String path;
    public final Object value;

    public NameValuePair(String op, String path, Object value) {
        this.op = op;
        this.path = path.startsWith("/") ? path : "/" + path;
        this.value = value;
    }

    /** Replaces the value at path. */
    public static NameValuePair of(String path, Object value) {
        return new NameValuePair("replace", path, value);
    }

    public static NameValuePair change(String path, Object value) {
        return of(path, value);
    }

    public static NameValuePair set(String path, Object value) {
        return of(path, value);
    }

    public static NameValuePair create(String path, Object value) {
        return of(path, value);
    }

    /** Adds the value at path (appends to a list). */
    public static NameValuePair add(String path, Object value) {
        return new NameValuePair("add", path, value);
    }

    /** Removes the value at path. */
    public static NameValuePair remove(String path) {
        return new NameValuePair("remove", path, null);
    }

    public static NameValuePair empty(String path) {
        return remove(path);
    }

    public static NameValuePair ofName(String path) {
        return remove(path);
    }

    /** A patch body with the one replace operation. */
    public static RequestBody toFormBody(Gson gson, String path, Object value) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(Collections.singletonList(of(path, value))));
    }

    /** A patch body that removes the media at path. */
    public static RequestBody toMediaBody(Gson gson, String path) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(Collections.singletonList(remove(path))));
    }
}

/*
 * Wraps a JSON string as a UTF-8 request body through JsonRequestBody and keeps an optional set of
 * field names that isIncluded answers from.
 */
package app.api;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import okhttp3.RequestBody;

/**
 * A JSON request body which carries an optional set of writable field names.
 */
public class FieldFilterRequestBody extends JsonRequestBody {

    private Set<String> names;

    /**
     * A null writable leaves names null. An empty varargs array gives an empty set, so both cases
     * make isIncluded false for every name.
     */
    private FieldFilterRequestBody(byte[] content, final String... writable) {
        super(content);
        if (writable != null) {
            this.names = CollectionUtils.toUnmodifiableSet(writable);
        }
    }

    /**
     * Duplicate or null names in writable fail in toUnmodifiableSet before any body exists.
     */
    public static RequestBody create(String source, String... writable) {
        if (source == null) {
            throw new NullPointerException("content == null");
        }
        byte[] bytes = source.getBytes(StandardCharsets.UTF_8);

        return new FieldFilterRequestBody(bytes, writable);
    }

    public boolean isIncluded(String name) {
        return this.names != null && this.names.contains(name);
    }
}

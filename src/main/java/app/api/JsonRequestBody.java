/*
 * A request body that holds JSON bytes and labels them application/json with UTF-8. The byte array
 * is fixed at construction, so the body can be written more than once and always reports its exact
 * length.
 */
package app.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class JsonRequestBody extends RequestBody {
    /**
     * Parsed once and shared by all instances.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    private final byte[] content;

    /**
     * Package-private: outside code gets bodies through subclass factories such as
     * FieldFilterRequestBody.create.
     */
    JsonRequestBody(byte[] content) {
        this.content = content;
    }

    @Override
    public long contentLength() {
        return (long) this.content.length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(this.content, 0, this.content.length);
    }
}

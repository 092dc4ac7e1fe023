package app.api.cache;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Response body that reads the whole original body and hands a copy of it to the request's tag.
 */
public class CachingResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final CacheTag tag;
    private BufferedSource source;

    public CachingResponseBody(ResponseBody body, CacheTag tag) {
        this.body = body;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            try {
                byte[] bytes = body.bytes();
                tag.content = bytes;
                source = new Buffer().write(bytes);
            } catch (IOException e) {
                // source() cannot throw it: the reader gets it, as from the network's source
                source = Okio.buffer(new ForwardingSource(new Buffer()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        throw e;
                    }
                });
            }
        }
        return source;
    }
}

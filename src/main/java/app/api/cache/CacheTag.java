package app.api.cache;

/**
 * Request tag asking for a copy of the response body; the body is kept here once it was read.
 */
public class CacheTag {

    public byte[] content;
}

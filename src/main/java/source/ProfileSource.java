package source;

/**
 * A profile as a source of profile data; the api model Profile implements it.
 */
public interface ProfileSource {
}

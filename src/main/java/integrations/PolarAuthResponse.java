package integrations;

/**
 * Start of the Polar authorization: the page the user signs in on.
 */
public class PolarAuthResponse {
    public String link;
}

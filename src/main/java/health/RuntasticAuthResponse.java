package health;

/**
 * Answer of the Runtastic authorization start: the page the user signs in on.
 */
public class RuntasticAuthResponse {

    public String url;
}

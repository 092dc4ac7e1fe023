package health;

/** The address of the Runtastic authorization page. */
public class RuntasticAuthResponse {
    public String url;
}

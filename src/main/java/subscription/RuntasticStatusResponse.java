package subscription;

/**
 * Whether the Runtastic import is subscribed.
 */
public class RuntasticStatusResponse {

    public boolean status;
}

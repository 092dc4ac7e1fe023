package milon;

/**
 * A Milon access token.
 */
public class MilonToken {
    public String token;
}

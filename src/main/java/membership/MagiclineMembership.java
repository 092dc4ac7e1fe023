package membership;

/**
 * A Magicline (Ralvanex) membership contract.
 */
public class MagiclineMembership {
    public String id;
    public String rateName;
}

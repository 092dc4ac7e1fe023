package membership;

import java.util.List;

/**
 * The suspensions of a Magicline membership.
 */
public class MagiclineSuspensions {
    public List<Object> suspensions;
}

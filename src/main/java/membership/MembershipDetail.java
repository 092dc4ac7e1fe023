package membership;

import java.util.List;

/**
 * Details of a membership (add-on settings).
 */
public class MembershipDetail {
    public String _id;
    public List<Object> addon_settings;
}

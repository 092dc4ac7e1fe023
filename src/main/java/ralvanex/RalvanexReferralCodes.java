package ralvanex;

/**
 * The Ralvanex referral code of a member.
 */
public class RalvanexReferralCodes {
    public String code;
}

package contracts;

import java.util.List;

/**
 * The contracts of the user's memberships.
 */
public class MembershipContractList {
    public final List<MembershipContract> contracts;

    public MembershipContractList(List<MembershipContract> contracts) {
        this.contracts = contracts;
    }
}

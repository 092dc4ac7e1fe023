package app.model;

import java.util.List;

/**
 * The private data of a profile: bank accounts and membership (passport) number.
 */
public class PrivateInfo {
    public String _id;
    public String passport_number;
    public List<BankAndPassportInfo> bank_accounts;

    public String getId() {
        return _id;
    }

    /** The first bank account, or null. */
    public BankAndPassportInfo getBankAndPassportInfo() {
        return bank_accounts == null || bank_accounts.isEmpty() ? null : bank_accounts.get(0);
    }
}

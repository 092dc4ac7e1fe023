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

    public List<BankAndPassportInfo> getBankAccounts() {
        return bank_accounts;
    }

    public void setBankAccounts(List<BankAndPassportInfo> bankAccounts) {
        bank_accounts = bankAccounts;
    }

    /** The bank account marked default, with its index in the list, or null. */
    public BankAndPassportInfo getDefaultBankAccount() {
        if (bank_accounts == null) return null;
        for (int i = 0; i < bank_accounts.size(); i++) {
            BankAndPassportInfo account = bank_accounts.get(i);
            if (account != null && account.isDefault) {
                account.index = i;
                return account;
            }
        }
        return null;
    }

    /** The first bank account, or null. */
    public BankAndPassportInfo getBankAndPassportInfo() {
        return bank_accounts == null || bank_accounts.isEmpty() ? null : bank_accounts.get(0);
    }
}

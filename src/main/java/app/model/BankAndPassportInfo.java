package app.model;

/**
 * The bank account of a member as the private info holds it.
 */
public class BankAndPassportInfo implements Cloneable {

    public String iban;
    public String bic;
    public String bankName;
    public String bankAccountOwner;
    public boolean allow_in_gym_purchases;
    @com.google.gson.annotations.SerializedName("is_default")
    public boolean isDefault;
    /** Position in the private info's bank_accounts (set by PrivateInfo.getDefaultBankAccount). */
    public transient int index;

    @Override
    public BankAndPassportInfo clone() {
        try {
            return (BankAndPassportInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

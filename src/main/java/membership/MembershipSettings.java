package membership;

/**
 * Membership settings of a project; ProjectData copies them by name.
 */
public class MembershipSettings {
    public Boolean bank_data_mandatory;
    public boolean passport_number_mandatory;
    public String price_separator;
    public String separator_before_decimal;
    public String currency;
    public String currency_position;

    public MembershipSettings() {
    }

    public MembershipSettings(boolean bankDataMandatory) {
        this.bank_data_mandatory = bankDataMandatory;
    }
}

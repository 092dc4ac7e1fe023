package app.model;

/**
 * The bank an IBAN belongs to.
 */
public class BankInfo {

    public String name;
    public String bic;
}

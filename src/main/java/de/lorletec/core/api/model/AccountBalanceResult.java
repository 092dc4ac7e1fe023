package de.lorletec.core.api.model;

/**
 * The Ralvanex account of a member.
 */
public class AccountBalanceResult {
    public Double accountBalance;
    public Double consumptionCredit;
    public String dunningLevel;
}

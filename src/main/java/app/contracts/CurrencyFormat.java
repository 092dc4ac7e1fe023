/*
 * Supplies the project currency, price separators and whether the currency comes first.
 */
package app.contracts;

public interface CurrencyFormat {

    String projectCurrency();

    char getPriceGroupingSeparator();

    char getPriceDecimalSeparator();

    boolean currencyPositionStart();

}

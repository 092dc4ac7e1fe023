/*
 * Receives API failures as a pair of int values.
 */
package app.contracts;

public interface ApiErrorHandler {

    void handleApiException(int cId, int errorValue);

}

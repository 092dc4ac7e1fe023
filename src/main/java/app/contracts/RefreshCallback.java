/*
 * Completion callback with a plain success hook and one carrying a result string.
 */
package app.contracts;

public interface RefreshCallback
{
    void onSuccess();

    void onRefreshed(String result);
}

/*
 * Single-method callback handing over a typed result, so a lambda can implement it.
 */
package app.contracts;

public interface ResultCallback<T>
{
    void onSuccess(T data);
}

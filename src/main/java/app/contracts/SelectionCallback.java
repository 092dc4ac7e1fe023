/*
 * Reports a chosen id, and whether the user picked it, or reports a cleared selection.
 */
package app.contracts;

public interface SelectionCallback
{
    void onSelected(String id, boolean fromUser);

    void onCleared();
}

/*
 * No-argument success callback; ImageLoader.display runs it once the drawable is set.
 */
package app.contracts;

public interface SimpleSuccessCallback {

    void onSuccess();

}

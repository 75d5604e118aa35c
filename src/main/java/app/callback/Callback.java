/*
 * Lets a caller hear that work finished, or failed with a code string.
 */
package app.callback;

public interface Callback {
    void onComplete();
    void onFailure(String code);
}

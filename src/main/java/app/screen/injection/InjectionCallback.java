/*
 * Single-method callback that is handed an Action when state changes.
 */
package app.screen.injection;

import action.Action;

public interface InjectionCallback {
    void onStateChanged(Action action);
}

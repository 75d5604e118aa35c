/*
 * Contract for a component that exposes its View and can be shown or hidden.
 */
package app.ui.inject;

import android.view.View;

public interface LifecycleView {
    View getView();

    void hide();

    void show();
}

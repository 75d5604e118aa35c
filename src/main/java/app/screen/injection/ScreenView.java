/*
 * Contract for a screen exposing its root View plus resume and refresh hooks.
 */
package app.screen.injection;

import android.view.View;

public interface ScreenView {
    View getView();
    void onResume();
    void refresh();
}

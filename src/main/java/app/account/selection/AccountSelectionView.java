/*
 * Presenter contract the fragment drives: root view, bind, refresh, start.
 */
package app.account.selection;

import android.view.View;

public interface AccountSelectionView {

    View getRootView();

    void bind();

    void refresh();

    void onStart();
}

/*
 * Declares the view whose root the fragment returns and which it starts once that root exists.
 */
package request;

import android.view.View;

/**
 * The approval-request screen's view: its root, and show() once the view exists.
 */
public interface RequestLoginApprovalView {
    View getView();

    void show();
}

/*
 * Declares a progress toggle, a title set from an account action, and a toolbar setter.
 */
package switchaccount.ui;

import androidx.appcompat.widget.Toolbar;

import mainaction.AccountAction;

public interface SwitchAccountView {
    void setProgressVisible(boolean visible);

    void setTitle(AccountAction accountAction);

    void setToolbar(Toolbar toolbar);
}

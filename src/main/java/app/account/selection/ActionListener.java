/*
 * Single callback through which presenters pass each SessionIntent onward.
 */
package app.account.selection;

import app.session.intent.SessionIntent;

public interface ActionListener {

    void onAction(final SessionIntent action);
}

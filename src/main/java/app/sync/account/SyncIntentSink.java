/*
 * Receives each user-intent object the sync view emits for processing.
 */
package app.sync.account;

import intents.AccountInfoIntent;

public interface SyncIntentSink {
    void dispatch(AccountInfoIntent intent);
}

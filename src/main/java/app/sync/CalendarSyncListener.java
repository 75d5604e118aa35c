/*
 * Callback that receives a changed token string.
 */
package app.sync;

public interface CalendarSyncListener {

	void onTokenChanged(final String token);
}

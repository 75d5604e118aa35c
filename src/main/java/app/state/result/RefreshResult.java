/*
 * Marker UiResult with no data; its type alone carries the meaning.
 */
package app.state.result;

public class RefreshResult implements UiResult {}

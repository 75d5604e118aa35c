/*
 * Marker interface with no members of its own that extends base.ActionType.
 */
package app.core.holders;

public interface ServiceContract extends base.ActionType {}

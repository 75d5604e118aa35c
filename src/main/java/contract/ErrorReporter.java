/*
 * Declares a marker interface that adds no members to ActionType.
 */
package contract;

public interface ErrorReporter extends base.ActionType {
}

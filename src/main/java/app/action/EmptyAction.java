/*
 * View action with no data; it keeps identity equality from Object.
 */
package app.action;

public final class EmptyAction implements ViewAction {
}

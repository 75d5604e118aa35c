package app.action;

import mvi.action.DelegateBase;

/**
 * Marker type for view actions. Adds no members to DelegateBase.
 */
public interface ViewAction extends DelegateBase {
}

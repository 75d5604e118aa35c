/*
 * Marker type for view actions, adding no members beyond DelegateBase.
 */
package app.action;

import app.account.base.DelegateBase;

public interface ViewAction extends DelegateBase {
}

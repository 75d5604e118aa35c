package intents;

import base.ActionType;

/**
 * An action of the account-info screen: sent by its view (SyncStatusViewImpl), raised by its
 * middlewares (PermissionStore, UserInfoApiMiddleware), and handled by both.
 */
public interface AccountInfoIntent extends ActionType {
}

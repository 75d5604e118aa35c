package mainaction;

import base.ActionType;

/**
 * An action of the main screen (the account list): sent by the view, raised by the main screen's
 * middlewares, and handled by AccountSwitchMiddleware and the router middleware.
 */
public interface AccountAction extends ActionType {
}

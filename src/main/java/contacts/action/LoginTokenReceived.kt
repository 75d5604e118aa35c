package contacts.action

/**
 * The approval request was stored on the server at [token] (its request time).
 */
data class LoginTokenReceived(val token: String) : ContactsAction

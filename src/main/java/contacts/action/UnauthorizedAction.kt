package contacts.action

/**
 * The server refused the session (401).
 */
object UnauthorizedAction : ContactsAction

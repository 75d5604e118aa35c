package contacts.action

/**
 * The logout after a refused session is done: back to the login.
 */
object CompleteLoginAction : ContactsAction

package contacts.action

/**
 * Register this member's approval push.
 */
object StartPushRegistration : ContactsAction

package contacts.action

/**
 * Send the administrator the approval request with this message.
 */
data class InquiryAction(val value: String) : ContactsAction

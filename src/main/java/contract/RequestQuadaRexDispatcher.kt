/*
 * A fun interface, so a Kotlin lambda taking a ContactsAction can implement it.
 */
package contract

import contacts.action.ContactsAction

/**
 * Hands the approval-request screen's actions to its view model.
 */
fun interface RequestQuadaRexDispatcher {
    fun dispatch(action: ContactsAction)
}

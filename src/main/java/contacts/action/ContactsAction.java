/*
 * Adds no members to ActionType; it only groups the contacts actions under one type.
 */
package contacts.action;

import base.ActionType;

public interface ContactsAction extends ActionType {
}

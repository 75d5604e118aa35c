package contacts.action;

import arch.ActionType;

/**
 * A marker type for contacts actions. It declares nothing beyond ActionType.
 */
public interface ContactsAction extends ActionType {
}

/*
 * Marker interface that gives actions the common ActionType supertype.
 */
package action;

import base.ActionType;

public interface Action extends ActionType {}

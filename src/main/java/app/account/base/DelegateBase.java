/*
 * Marker interface extending BaseContract that declares no members of its own.
 */
package app.account.base;

import core.BaseContract;

public interface DelegateBase extends BaseContract {
}

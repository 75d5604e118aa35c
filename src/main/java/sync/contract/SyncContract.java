/*
 * Marker interface adding nothing beyond what DelegateBase declares.
 */
package sync.contract;

import app.account.base.DelegateBase;

public interface SyncContract extends DelegateBase
{
}
